/*
 * Confirms skipping the add-pet step in a CustomDialog whose onNo callback carries out the skip
 * and whose onYes callback only closes the dialog; which button triggers which callback is decided
 * inside CustomDialog. Skipping records the firstTimeShownPets flag and then either rebuilds the
 * pets screen with this fragment's arguments or goes back.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrolix.drpetsapp.R;
import app.callbacks.DialogListener;
import app.config.PrefsHelper;
import app.crop.CustomDialog;
import app.ui.MainActivity;

import java.util.Objects;

/**
 *   ---Final Class
 *      ---Skip Button Click Handling.
 *      ---Asks for confirmation, marks the pets step as shown and then either opens
 *       the pets screen (when arguments are present) or goes back.
 *
 * */
public final class SkipStepClickListener implements View.OnClickListener {
    public final AddPetFragment fragment;

    public SkipStepClickListener(AddPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // isAdded guarantees an attached context, so requireContext below does not throw.
        if (this.fragment.isAdded() || fragment.isVisible())
            new CustomDialog(fragment.requireContext(), fragment.getString(R.string.are_you_sure_to_skip_this_step),
                    fragment.getString(R.string.pets_info_will_help_our_expert), fragment.getString(R.string.no),
                    fragment.getString(R.string.yes), false, new DialogListener() {
                @Override
                public void onNo(Dialog dialog) {
                    // Checked again because the fragment may have left the screen while the dialog
                    // was open.
                    if (fragment.isAdded() || fragment.isVisible()) {
                        dialog.dismiss();
                        Context context = fragment.getContext();
                        Objects.requireNonNull(context);
                        // The flag is written before any navigation, so it is saved on both
                        // branches.
                        PrefsHelper.putPref(context, "firstTimeShownPets", true);
                        if (fragment.getArguments() != null) {
                            // Both the add-pets and pets entries are removed before the pets
                            // screen is shown with this fragment's arguments forwarded.
                            if (fragment.dashboardActivity != null)
                                fragment.dashboardActivity
                                        .removeFragment(fragment.getString(R.string.addPets));
                            if (fragment.dashboardActivity != null)
                                fragment.dashboardActivity.removeFragment(fragment
                                        .getString(R.string.pets));
                            Bundle bundle = fragment.getArguments();
                            if (fragment.dashboardActivity != null)
                                MainActivity.showFragment$default(fragment.dashboardActivity,
                                        fragment.getString(R.string.pets), null, false, bundle, 6, null);
                        } else {
                            // Without arguments the skip just goes back through the activity.
                            if (fragment.dashboardActivity != null)
                                fragment.dashboardActivity.onBackPressed();
                        }
                    }
                }

                @Override
                public void onYes(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
    }

}
