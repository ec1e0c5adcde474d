/*
 * Opens a breed picker for the category held by the AddPetFragment and writes the choice back: a
 * blank or "null" id triggers a snackbar on the breed view, and any other id is stored on the
 * fragment with its label shown.
 */
package app.fragments;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.torrolix.drpetsapp.R;
import app.config.AppUtils;
import app.crop.PetBreedDialog;
import app.callbacks3.CategoryListener;
import kotlin.text.StringsKt;

/**
 * File Details:
 * ---------------
 * @description Provides the PetBreedDialog. <br>
 * + PetBreedDialog allows to select the breed of pet according to the category
 * selected.
 * (For example, Category is Dog, then Breed are German Shepherd, Bulldog)
 */
public final class BreedClickListener implements View.OnClickListener {
    public final AddPetFragment fragment;

    public BreedClickListener(AddPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Without an attached context the tap does nothing.
        if (fragment.attachedContext != null)
            new PetBreedDialog(fragment.attachedContext, fragment.petParentCategoryId, new CategoryListener() {
                @Override
                public void onItemChosen(@NonNull String id, @NonNull String data) {
                    super.onItemChosen(id, data);
                    // Rejects an empty id and the literal text null in any letter case.
                    if (TextUtils.isEmpty(id) || StringsKt.equals(id,
                            "", true)
                            || id.length() == 0 || StringsKt.equals(id, "null", true))
                        AppUtils.showSnackbarDefault(AppUtils.instance,
                                AddPetFragment.getTvBreed(fragment), fragment.getString(R.string.please_select_pet_breed), 0, null, null, 28);
                    else {
                        // The id goes into petParentCategoryTitle while the visible text comes
                        // from data.
                        fragment.petParentCategoryTitle = id;
                        fragment.tvBreed.setText(data);
                    }
                }
            }).show();

    }
}
