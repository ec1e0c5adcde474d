package app.callbacks2;

import android.app.Dialog;

import app.callbacks.DialogListener;

/**
 * Closes the dialog when it is dismissed; onShow does nothing.
 */
public final class DialogDismissOnlyListener implements DialogListener {
    @Override // app.callbacks.DialogListener
    public void onShow(Dialog dialog) {
    }

    @Override // app.callbacks.DialogListener
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
    }
}
