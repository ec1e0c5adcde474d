package app.fragments;

import android.app.Dialog;

import app.callbacks.DialogListener;

public final class DialogActionListener implements DialogListener {

    public final PetsFragment fragment;
    public final String speciality;

    public DialogActionListener(PetsFragment fragment,String speciality) {
        this.fragment = fragment;
        this.speciality = speciality;

    }

    /**
     * Closes the dialog first, then sends the talk request with the speciality captured at
     * construction.
     */
    @Override
    public void onShow(Dialog dialog) {
        dialog.dismiss();
        this.fragment.talkToExpert(this.speciality);
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
    }
}
