/*
 * Handles the edit tap on a pet row by showing the fragment named by the addPets string, with the
 * pet's id in a Bundle under "id", passing "REPLACE" and true to showFragment. When the adapter
 * holds no activity, the tap does nothing.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrolix.drpetsapp.R;

import app.chat.model.PetModel;
import app.ui.MainActivity;

public final class PetClickListener implements View.OnClickListener {
    public final PetsAdapter adapter;
    public final PetModel pet;

    public PetClickListener(PetsAdapter adapter, PetModel pet) {
      super();
      this.adapter = adapter;
      this.pet = pet;
    }

    @Override
    public final void onClick(View view) {
      Bundle b = new Bundle();
      b.putString("id", this.pet.getId());

      // The adapter's DashboardActivity field is assigned to a MainActivity variable, so
      // DashboardActivity must be a MainActivity subtype.
      MainActivity dashboardActivity = this.adapter.activity;
      if (dashboardActivity != null) {
        Context context = this.adapter.context;
        String string = context.getString(R.string.addPets);
        dashboardActivity.showFragment(string, "REPLACE", true, b);
      }
    }
  }
