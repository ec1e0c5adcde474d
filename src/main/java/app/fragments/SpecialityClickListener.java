/*
 * Opens a CategoryDialog titled with the speciality label and listing the PetsFragment's
 * `specializations`. Choosing an entry with a usable id copies its label to `specialityText` and
 * its id to `specializationId`. An entry with a blank id, or the id "null", shows a snackbar
 * instead and leaves any earlier selection unchanged.
 */
package app.fragments;

import android.text.TextUtils;
import android.view.View;

import com.torrolix.drpetsapp.R;

import app.config.AppUtils;
import app.crop.CategoryDialog;
import app.callbacks3.CategoryListener;
import kotlin.text.StringsKt;

public final class SpecialityClickListener implements View.OnClickListener {

    public final PetsFragment fragment;

    public SpecialityClickListener(PetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        (new CategoryDialog(this.fragment.requireContext(), this.fragment.getString(R.string.speciality), this.fragment.specializations, new CategoryListener() {
            @Override
            public void onItemChosen(String id, String selectedData) {
                boolean blank;
                // TextUtils.isEmpty is true for a null id, so the short-circuit stops before
                // `id.length()` could throw.
                if (TextUtils.isEmpty(id) || StringsKt.equals(id, "", true) || id.length() == 0 || StringsKt.equals(id, "null", true)) {
                    blank = true;
                } else {
                    blank = false;
                }

                if (!blank) {
                    SpecialityClickListener.this.fragment.specialityText.setText(selectedData);
                    // ValidateAndSubmitListener refuses to submit while this id is empty, so
                    // setting it is what makes the form submittable.
                    SpecialityClickListener.this.fragment.specializationId = id;
                } else {
                    AppUtils appUtils = AppUtils.instance;
                    PetsFragment petsFragment = SpecialityClickListener.this.fragment;
                    String error = petsFragment.getString(R.string.please_select_speciality);
                    // mask 28: the last three arguments take their default values
                    AppUtils.showSnackbarDefault(appUtils, petsFragment.specialityLayout, error, 0, null, null, 28);
                }

            }
        })).show();
    }
}
