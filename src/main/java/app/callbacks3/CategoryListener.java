/*
 * Selection listener whose two hooks are empty by default, so subclasses override either one; only
 * onItemSelected also gets the dialog.
 */
package app.callbacks3;

import android.app.Dialog;

import androidx.annotation.NonNull;

public abstract class CategoryListener {
    public void onItemSelected(@NonNull String id, @NonNull String selectedData,
                               @NonNull Dialog dialog) {}
    public void onItemChosen(@NonNull String id, @NonNull String selectedData) {}
}
