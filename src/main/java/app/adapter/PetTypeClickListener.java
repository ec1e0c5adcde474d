/*
 * Handles a tap on a pet type row by going back through the dashboard activity's back handling.
 * Nothing happens when the adapter was built without an activity.
 */
package app.adapter;

import android.view.View;

import app.chat.model.PetTypeModel;
import com.torrolix.drpetsapp.activities.DashboardActivity;

public final class PetTypeClickListener implements View.OnClickListener {
    public final PetTypeAdapter adapter;
    public final PetTypeModel petType;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DashboardActivity activity = this.adapter.activity;
        if (activity != null) {
            // The tapped type is held by this listener, but only the back navigation happens here.
            activity.onBackPressed();
        }
    }

    public PetTypeClickListener(PetTypeAdapter petTypeAdapter, PetTypeModel petType) {
        this.adapter = petTypeAdapter;
        this.petType = petType;
    }
}
