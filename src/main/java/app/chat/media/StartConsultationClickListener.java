/*
 * Handles clicks on the start-consultation row by checking the holder's adapter interface.
 */
package app.chat.media;

import android.view.View;

import app.callbacks2.ChatActivityCallback;
import app.chat.model.ChatStartConsultationModel;

public final class StartConsultationClickListener implements View.OnClickListener {

    /**
     * [StartConsultationViewHolder] instance
     */
    public final StartConsultationViewHolder holder;
    /**
     * [ChatStartConsultationModel] instance
     */
    public final ChatStartConsultationModel consultation;


    /**
     * checks the chat adapter interface
     * @param v View instance
     */
    @Override
    public final void onClick(View v) {
        // The cast and the check throw on click: NullPointerException when the holder got no
        // interface, and ClassCastException when the interface is not a ChatActivityCallback.
        if ((ChatActivityCallback) this.holder.adapterInterface == null) {
            throw new NullPointerException();
        }

    }

    /** constructor to initialize data */
    public StartConsultationClickListener(StartConsultationViewHolder chatStartConsultationViewHolder, ChatStartConsultationModel s2) {
        this.holder = chatStartConsultationViewHolder;
        this.consultation = s2;
    }
}
