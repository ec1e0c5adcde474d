/*
 * Handles a tap on one category row: it unchecks every category in the adapter's list, checks the
 * tapped one, passes its id and title to the adapter's listener, redraws all rows so only one
 * check mark shows, and dismisses at most one of the adapter's dialogs.
 */
package app.adapter;

import android.view.View;

import app.crop.CategoryDialog;
import app.crop.PetBreedDialog;
import app.chat.model.Category;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final Category model;

    @Override
    public final void onClick(View v) {
        int size = adapter.categories.size();
        for (int i = 0; i < size; i++) {
            adapter.categories.get(i).setChecked(false);
        }
        model.setChecked(true);
        adapter.listener.onItemChosen(model.getId(), model.getTitle());
        adapter.notifyDataSetChanged();
        CategoryDialog dialog = adapter.dialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            PetBreedDialog plainDialog = adapter.plainDialog;
            if (plainDialog != null) {
                plainDialog.dismiss();
            }
        }
    }

    public CategoryItemClickListener(CategoryAdapter adapter, Category model) {
        this.adapter = adapter;
        this.model = model;
    }

}
