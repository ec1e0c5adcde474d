/*
 * Opens the add-pets screen to edit one pet. A tap on a row's edit button passes that pet's id
 * through the dashboard activity held by PetSelectAdapter.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.chat.model.PetModel;
import app.ui.MainActivity;
import com.torrolix.drpetsapp.R;

public final class PetSelectEditClickListener implements View.OnClickListener {
    public final PetSelectAdapter adapter;
    public final PetModel pet;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The pet's id is sent as the "id" argument to the screen chosen by the addPets title
        // string.
        Bundle bundle = new Bundle();
        // A null id is stored under "id" as null.
        bundle.putString("id", this.pet.getId());
        PetSelectAdapter petsAdapter = this.adapter;
        MainActivity mainActivity = petsAdapter.activity;
        // Does nothing when the adapter has no activity.
        if (mainActivity != null) {
            Context context = petsAdapter.context;
            String string = context.getString(R.string.addPets);
            // The row-0 tap leaves the mode and flag at their defaults, but this call passes
            // "REPLACE" and true explicitly.
            mainActivity.showFragment(string, "REPLACE", true, bundle);
        }
    }

    public PetSelectEditClickListener(PetSelectAdapter petsAdapter, PetModel petModel) {
        this.adapter = petsAdapter;
        this.pet = petModel;
    }
}
