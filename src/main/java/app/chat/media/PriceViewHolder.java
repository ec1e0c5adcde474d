/*
 * Holds the plan list and the pay text of a price card, each looked up once, plus the adapter's
 * Context. PriceItemListener writes the chosen price into sendPrice, and PriceClickListener uses
 * the Context for its online-status request.
 */
package app.chat.media;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

/**
 * View holder for the chat price plans
 */
public final class PriceViewHolder extends RecyclerView.ViewHolder {

    /**
     * [RecyclerView] view
     */
    public final RecyclerView planList;

    /**
     * [TextView] view
     */
    public final TextView sendPrice;
    public final Context context;

    /**
     * initialize view instance
     */
    public PriceViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        final String TAG = PriceViewHolder.class.getSimpleName();
        View findViewById = view.findViewById(R.id.rvPlan);
        this.planList = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvSendPrice);
        this.sendPrice = (TextView) findViewById2;

    }
}
