/*
 * Opens a CategoryDialog of the fragment's yearOptions, titled with the years string, on each
 * click while the fragment has an attached context. A usable choice only puts its label into
 * tvYears; the id is not stored. An id that is empty or "null" in any case leaves tvYears as it
 * was and shows the please_select_years snackbar anchored to rlYears.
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

public final class YearsClickListener implements View.OnClickListener {
    public final AddPetFragment fragment;

    public YearsClickListener(AddPetFragment addPetFragment) {
        this.fragment = addPetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (fragment.attachedContext != null) {
            Context context = fragment.attachedContext;
            String string = fragment.getString(R.string.years);
            ArrayList<Category> options = fragment.yearOptions;
            CategoryListener listener = new CategoryListener() {
                @Override
                public void onItemChosen(String id, String selectedData) {
                    // Same test as for the pet type: false only for a non-empty id that is not
                    // "null", so "2" passes and "Null" does not.
                    if ((TextUtils.isEmpty(id) || StringsKt.equals(id, "", true) || (id.length() == 0 ? 1 : 0) != 0 || StringsKt.equals(id, "null", true) ? 1 : 0) == 0) {
                        TextView tvYears = fragment.tvYears;
                        tvYears.setText(selectedData);
                        return;
                    }
                    AppUtils.showSnackbarDefault(AppUtils.instance, fragment.rlYears, fragment.getString(R.string.please_select_years), 0, null, null, 28);
                }
            };
            new CategoryDialog(context, string, options, listener).show();
        }
    }
}
