/*
 * Handles the submit button on PetsFragment. A speciality must be chosen first; otherwise a
 * snackbar appears and nothing is sent. It then reads the stored first and last names. If the
 * first name is present and neither name matches a placeholder, it calls PetsFragment.submitQuery
 * at once with the trimmed message. Otherwise it shows a NameDialog and submits when that dialog
 * is dismissed, however it is closed.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.torrolix.drpetsapp.R;

import app.config.AppUtils;
import app.config.PrefsHelper;
import app.crop.NameDialog;


import kotlin.text.StringsKt;

public final class ValidateAndSubmitListener implements View.OnClickListener {

    public final PetsFragment fragment;

    public ValidateAndSubmitListener(PetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Declared final so the dismiss listener below can submit the same text; the message
        // itself is trimmed but never checked for emptiness.
        final String message = StringsKt.trim(String.valueOf(this.fragment.messageInput.getText())).toString();
        boolean valid;
        // The only required field is the speciality id set by SpecialityClickListener;
        // `specializationId` must be non-null here or `length()` throws.
        if (this.fragment.specializationId.length() == 0) {
            String error = this.fragment.getString(R.string.please_select_speciality);
            // mask 28: the last three arguments take their default values
            AppUtils.showSnackbarDefault(AppUtils.instance, this.fragment.messageInput, error, 0, null, null, 28);
            valid = false;
        } else {
            // Clears any error previously shown on the message field once the speciality check
            // passes.
            this.fragment.messageInput.setError(null);
            valid = true;
        }

        if (valid) {
            SharedPreferences firstNamePrefs = null;
            Context context = this.fragment.getContext();
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    firstNamePrefs = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            // A missing context, missing preferences or an absent key all end up as an empty first
            // name.
            String storedFirstName = firstNamePrefs != null ? firstNamePrefs.getString("first_name", "") : null;
            if (storedFirstName == null) {
                storedFirstName = "";
            }

            String fname = StringsKt.trim(storedFirstName).toString();


            // Preferences are looked up a second time, in the same way, for the last name.
            SharedPreferences lastNamePrefs = null;
            Context lastNameContext = this.fragment.getContext();
            if (lastNameContext != null) {
                Context applicationContext = lastNameContext.getApplicationContext();
                if (applicationContext != null) {
                    lastNamePrefs = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            String storedLastName = lastNamePrefs != null ? lastNamePrefs.getString("last_name", "") : null;
            if (storedLastName == null) {
                storedLastName = "";
            }

            String lname = StringsKt.trim(storedLastName).toString();
            boolean blankFirstName;
            // "null" in any case counts as a missing first name, as does an empty string.
            if (TextUtils.isEmpty(fname) || fname == null || StringsKt.equals(fname, "", true)
                    || fname.length() == 0 || StringsKt.equals(fname, "null", true)) {
                blankFirstName = true;
            } else {
                blankFirstName = false;
            }

            // Placeholder names are rejected case-insensitively: a first name of "user name" or
            // "user", or a last name of "user name" or "name". For example, "User" with "Smith"
            // opens the dialog, while "Ann" with an empty last name submits directly.
            if (!blankFirstName && !StringsKt.equals(fname, "user name", true) && !StringsKt.equals(lname, "user name", true)
                    && !StringsKt.equals(fname, "user", true) && !StringsKt.equals(lname, "name", true)) {
                PetsFragment.submitQuery(fragment, message);
            } else {
                // The dialog is shown before its listener is set, and submission happens on any
                // dismissal, even if no name was saved.
                NameDialog dialog = new NameDialog(fragment.getContext());
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        PetsFragment.submitQuery(fragment, message);
                    }
                });
            }
        }

    }
}
