/*
 * Opens a CategoryDialog of the fragment's petTypeOptions, titled with the pet_type string, on
 * each click. The chosen item's id and label come back through an inline CategoryListener. A
 * usable id is stored in petParentCategoryId and its label shown in tvPetType, while an unusable
 * one leaves both untouched and shows a snackbar instead.
 */
package app.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

import app.config.AppUtils;
import app.crop.CategoryDialog;
import app.callbacks3.CategoryListener;
import app.chat.model.Category;
import kotlin.text.StringsKt;

public final class PetTypeClickListener implements View.OnClickListener {
    public final AddPetFragment fragment;

    public PetTypeClickListener(AddPetFragment addPetFragment) {
        this.fragment = addPetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With no attached context the click does nothing, since the dialog needs a context to
        // show.
        if (fragment.attachedContext != null) {
            Context context = fragment.attachedContext;
            String string = fragment.getString(R.string.pet_type);
            ArrayList<Category> options = fragment.petTypeOptions;
            CategoryListener listener = new CategoryListener() {
                @Override
                public void onItemChosen(String id, String selectedData) {
                    // The condition is false only for a non-empty id other than "null" in any
                    // letter case. isEmpty also covers a null id and short-circuits before
                    // id.length() runs, so "7" is accepted while "" or "NULL" is rejected.
                    if ((TextUtils.isEmpty(id) || StringsKt.equals(id, "", true) || (id.length() == 0 ? 1 : 0) != 0 || StringsKt.equals(id, "null", true) ? 1 : 0) == 0) {
                        fragment.petParentCategoryId = id;
                        TextView tvPetType = fragment.tvPetType;
                        tvPetType.setText(selectedData);
                        return;
                    }
                    AppUtils.showSnackbarDefault(AppUtils.instance, AddPetFragment.getTvPetType(PetTypeClickListener.this.fragment), "Please select Pet's Type", 0, null, null, 28);
                }
            };
            new CategoryDialog(context, string, options, listener).show();
        }
    }
}
