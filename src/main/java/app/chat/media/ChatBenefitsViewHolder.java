/*
 * Holds the row view of a chat item that shows a nested list, and keeps the Context the adapter
 * passes in.
 */
package app.chat.media;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

/**
 * View holder for the chat benefits list
 */
public final class ChatBenefitsViewHolder extends RecyclerView.ViewHolder {

    /**
     * [RecyclerView] view
     */
    public final RecyclerView benefitsList;
    public final Context context;

    /**
     * initialize view instance
     */
    public ChatBenefitsViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        String TAG = ChatBenefitsViewHolder.class.getSimpleName();
        View findViewById = view.findViewById(R.id.rvChatBenefits);
        // The cast assumes rvChatBenefits is a RecyclerView in this layout; a different widget
        // type throws ClassCastException while the holder is created.
        this.benefitsList = (RecyclerView) findViewById;
    }
}
