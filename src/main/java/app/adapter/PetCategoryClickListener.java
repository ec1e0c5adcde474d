/*
 * Opens a fragment for the tapped pet category, passing its id, its title and whether the user has
 * added any pets to it yet.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.chat.model.PetCategoryModel;
import app.ui.MainActivity;

public final class PetCategoryClickListener implements View.OnClickListener {
    public final PetCategoryAdapter adapter;
    public final PetCategoryModel category;

    public PetCategoryClickListener(PetCategoryAdapter petCategoryAdapter, PetCategoryModel petCategoryModel) {
        this.adapter = petCategoryAdapter;
        this.category = petCategoryModel;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("petParentCategoryId", this.category.getId());
        bundle.putString("petParentCategoryTitle", this.category.getTitle());
        String string;
        // A positive count opens the pets screen with isFirstTime false; zero or a negative count
        // opens the add-pets screen with isFirstTime true. For example, 2 pets added gives the
        // pets title, and 0 gives the add-pets title.
        if (this.category.getPetAdded() > 0) {
            bundle.putBoolean("isFirstTime", false);
            string = this.adapter.context.getString(R.string.pets);
        } else {
            bundle.putBoolean("isFirstTime", true);
            string = this.adapter.context.getString(R.string.addPets);
        }
        DashboardActivity dashboardActivity = this.adapter.activity;
        // Without an activity the tap is ignored and the bundle is discarded.
        if (dashboardActivity != null) {
            MainActivity.showFragment$default(dashboardActivity, string, null, false, bundle, 6, null);
        }
    }
}
