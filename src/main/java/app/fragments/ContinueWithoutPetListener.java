/*
 * Reacts to a two-button dialog. Only the no button goes on to send the expert request, using the
 * message given at construction.
 */
package app.fragments;

import android.app.Dialog;

import app.callbacks.DialogListener;

public final class ContinueWithoutPetListener implements DialogListener {

    public final PetsFragment fragment;
    public final String msgToExpert;

    public ContinueWithoutPetListener(PetsFragment fragment,String msgToExpert) {
        this.fragment = fragment;
        this.msgToExpert = msgToExpert;

    }

    /**
     * Closes the dialog first, then sends the talk request with the message captured at
     * construction.
     */
    @Override
    public void onNo(Dialog dialog) {
        dialog.dismiss();
        this.fragment.talkToExpert(this.msgToExpert);
    }

    @Override
    public void onYes(Dialog dialog) {
        // Yes only closes the dialog. The stored message is not sent.
        dialog.dismiss();
    }
}
