/*
 * Caches the title text and the nested review RecyclerView of one list row, each looked up once
 * from the inflated view, together with the Context passed in by the adapter.
 */
package app.chat.media;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

/**
 * View holder for the customer reviews list
 */
public final class CustomerReviewViewHolder extends RecyclerView.ViewHolder {


    /**
     * [TextView] title and [RecyclerView] list views
     */
    public final TextView title;
    public final RecyclerView customerSpeakList;
    public final Context context;

    /**
     * initialize view instance
     */
    public CustomerReviewViewHolder(View view, Context context) {
        super(view);
        // Both lookups assume tvTitle is a TextView and rvCustomerSpeak is a RecyclerView; a wrong
        // widget type fails the cast at construction.
        this.context = context;
        View findViewById = view.findViewById(R.id.tvTitle);
        this.title = (TextView) findViewById;
        View findViewTwo = view.findViewById(R.id.rvCustomerSpeak);
        this.customerSpeakList = (RecyclerView) findViewTwo;
    }

}
