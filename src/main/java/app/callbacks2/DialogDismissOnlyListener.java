package app.callbacks2;

import android.app.Dialog;

import app.callbacks.DialogListener;

/**
 * Closes the dialog on Yes; onNo does nothing.
 */
public final class DialogDismissOnlyListener implements DialogListener {
    @Override // app.callbacks.DialogListener
    public void onNo(Dialog dialog) {
    }

    @Override // app.callbacks.DialogListener
    public void onYes(Dialog dialog) {
        dialog.dismiss();
    }
}
