/*
 * Shows a months picker from an AddPetFragment's monthOptions. A choice with a usable id writes
 * its label into the fragment's months field, and any other choice shows a snackbar asking the
 * user to pick months.
 */
package app.fragments;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.torrolix.drpetsapp.R;

import app.config.AppUtils;
import app.crop.CategoryDialog;
import app.callbacks3.CategoryListener;

/**
 * Opens the months picker for an AddPetFragment and writes the chosen label into its months field.
 */
public final class MonthPickerClickListener implements View.OnClickListener {
    public final AddPetFragment fragment;

    public MonthPickerClickListener(AddPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // attachedContext is null when the fragment is not attached, and then the click does
        // nothing.
        if (null != fragment.attachedContext) {
            new CategoryDialog(
                    fragment.attachedContext,
                    fragment.getString(R.string.months),
                    fragment.monthOptions,
                    new CategoryListener() {
                        @Override
                        public void onItemChosen(@NonNull String id, @NonNull String selectedData) {
                            // An id counts as chosen only when it is non-empty and not the literal
                            // text "null", whatever its case.
                            if (!TextUtils.isEmpty(id) && !id.equalsIgnoreCase("") && (id.length() != 0) && !id.equalsIgnoreCase("null")) {
                                AddPetFragment.getTvMonths(fragment).setText(selectedData);
                            } else {
                                // The snackbar is anchored on the months field itself, so the
                                // prompt appears next to the field that still needs a value.
                                AppUtils.showSnackbarDefault(AppUtils.instance,
                                        AddPetFragment.getTvMonths(fragment),
                                        fragment.getString(R.string.please_select_months),
                                        0, null, null, 28
                                );
                            }
                        }
                    }
            ).show();
        }
    }
}
