package app.chat.media;

import android.view.View;

import app.callbacks2.ChatActivityCallback;

import com.torrolix.drpetsapp.activities.ChatActivity;

public final class ChangeDoctorClickListener implements View.OnClickListener {

    /**
     * [ChangeDoctorViewHolder] instance
     */
    public final ChangeDoctorViewHolder holder;


    /**
     * asks the chat screen for a different doctor
     * @param v View instance
     */
    @Override
    public final void onClick(View v) {
        // adapterInterface must be a ChatActivityCallback, or this click throws
        // ClassCastException. Its activity field is handed to ChatActivity.
        ChatActivity.requestDifferentDoctor(((ChatActivityCallback) this.holder.adapterInterface).activity);
    }

    /** constructor to initialize data */
    public ChangeDoctorClickListener(ChangeDoctorViewHolder changeDoctorViewHolder) {
        this.holder = changeDoctorViewHolder;
    }
}
