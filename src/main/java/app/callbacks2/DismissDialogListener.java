package app.callbacks2;

import android.app.Dialog;

import app.callbacks.DialogListener;

/**
 * Closes the dialog on Yes; No does nothing.
 */
public final class DismissDialogListener implements DialogListener {
    @Override // app.callbacks.DialogListener
    public void onNo(Dialog dialog) {
    }

    @Override // app.callbacks.DialogListener
    public void onYes(Dialog dialog) {
        dialog.dismiss();
    }
}
