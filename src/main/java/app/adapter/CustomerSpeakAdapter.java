/*
 * Shows customer rating entries in a RecyclerView, each row with a comment and a user name.
 * onCreateViewHolder inflates rv_customer_speak and wraps it in a holder that finds the two
 * TextViews once, and onBindViewHolder copies the entry at the row's position into them. The list
 * comes in through the constructor and may be null, in which case the adapter reports no rows.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

import app.chat.model.CustomerRating;

import kotlin.jvm.internal.Intrinsics;
import app.util.Builders;

public final class CustomerSpeakAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference to the caller's list, so it is read live on every bind and count. It may
     * be null, and both getItemCount and onBindViewHolder check for that.
     */
    public final ArrayList<CustomerRating> items;

    public static final class CustomerSpeakViewHolder extends RecyclerView.ViewHolder {
        public final TextView commentView;
        public final TextView usernameView;

        /**
         * The views are looked up once per holder, so binding does no findViewById;
         * checkNotNullExpressionValue throws if the layout lacks tvComment or tvUsername.
         */
        public CustomerSpeakViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            TextView textView = (TextView) view.findViewById(R.id.tvComment);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.tvComment");
            this.commentView = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.tvUsername);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.tvUsername");
            this.usernameView = textView2;
        }
    }

    public CustomerSpeakAdapter(Context context, ArrayList<CustomerRating> arrayList) {
        this.items = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View listItem = Builders.inflate(viewGroup, "parent", R.layout.rv_customer_speak, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(listItem, "listItem");
        // The viewType i is ignored, so every row uses the same layout and holder.
        return new CustomerSpeakViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CustomerSpeakViewHolder customerSpeakViewHolder = (CustomerSpeakViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(customerSpeakViewHolder, "holder");
        ArrayList<CustomerRating> arrayList = this.items;
        String userName = null;
        // With a null list there is no entry, and both views get null text. TextView shows null as
        // empty, which also clears whatever a recycled row showed before.
        CustomerRating customerRating2 = arrayList != null ? (CustomerRating) arrayList.get(i) : null;
        customerSpeakViewHolder.commentView.setText(customerRating2 != null ? customerRating2.getComment() : null);
        TextView textView = customerSpeakViewHolder.usernameView;
        if (customerRating2 != null) {
            userName = customerRating2.getName();
        }
        // userName stays null when there is no entry, so the name view is cleared the same way as
        // the comment.
        textView.setText(userName);
    }

    @Override
    public int getItemCount() {
        ArrayList<CustomerRating> arrayList = this.items;
        // A null list counts as zero rows, so RecyclerView never asks for a bind against it.
        return arrayList != null ? arrayList.size() : 0;
    }
}
