/*
 * Acts on a tap of one PetSelectAdapter row, using the position and pet captured when that row was
 * bound. Row 0 builds arguments from the adapter's parent category fields and opens the add-pets
 * screen through the dashboard activity. Any other row rewrites the selection flags in the
 * adapter's shared items list.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.chat.model.PetModel;
import app.ui.MainActivity;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

/**
 * Click handler for PetSelectAdapter rows. Row 0 opens the add-pets screen, and any other row becomes
 * the only selected pet.
 */
public final class PetSelectClickListener implements View.OnClickListener {
    public final PetSelectAdapter adapter;
    public final int position;
    public final PetModel pet;

    @Override
    public final void onClick(View v) {
        // The position was captured when the row was bound.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("petParentCategoryId", adapter.petParentCategoryId);
            bundle.putString("petParentCategoryTitle", adapter.petParentCategoryTitle);
            bundle.putBoolean("isFirstTime", false);
            DashboardActivity activity = adapter.activity;
            // Without an activity the click does nothing.
            if (activity != null) {
                Context context = adapter.context;
                String title = context.getString(R.string.addPets);
                // 6 leaves the two middle arguments at their defaults
                MainActivity.showFragment$default(activity, title, null, false, bundle, 6, null);
            }
        } else {
            // Clearing every item first keeps at most one selected. The full refresh redraws the
            // row that lost its selection.
            int size = adapter.items.size();
            // Every item is cleared, including row 0. After a tap on pet 2, only pet 2 reports
            // selected, and the next bind styles it alone.
            for (int i = 0; i < size; i++) {
                adapter.items.get(i).setISelected(false);
            }
            // pet was taken from items at bind time, so this flag is the one the adapter reads on
            // its next bind.
            pet.setISelected(true);
            adapter.notifyDataSetChanged();
        }
    }

    public PetSelectClickListener(PetSelectAdapter adapter, int position, PetModel pet) {
        this.adapter = adapter;
        this.position = position;
        this.pet = pet;
    }

}
