/*
 * Holds the start-consultation text view of a chat row, looked up once, and the BaseCallback
 * supplied by the adapter, which StartConsultationClickListener reads as a ChatActivityCallback.
 */
package app.chat.media;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.BaseCallback;

import com.torrolix.drpetsapp.R;

/**
 * View holder for the start consultation item
 */
public final class StartConsultationViewHolder extends RecyclerView.ViewHolder {

    /**
     * [BaseCallback] chat adapter interface
     */
    public final BaseCallback adapterInterface;
    public final TextView startConsultationText;

    /**
     * initialize view instance
     */
    public StartConsultationViewHolder(View view, Context context, BaseCallback chatAdapterInterface) {
        super(view);
        // The interface is stored as given, even if null; the click listener is where a null or a
        // wrong type first fails.
        this.adapterInterface = chatAdapterInterface;
        View findViewById = view.findViewById(R.id.tvStartConsultion);
        this.startConsultationText = (TextView) findViewById;
    }

}
