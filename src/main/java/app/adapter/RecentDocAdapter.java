/*
 * Shows recent consultations, one card each with a name, type, last message, rating text, a
 * reformatted date, an unread marker and a round image. Binding attaches two listeners to the
 * card: a long press goes to DeleteChatClickListener and a tap to OpenChatClickListener.
 * recentDocs is public and is also changed outside binding, since ConsultationDeleteCallback
 * removes a deleted row from it by position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import app.chat.model.ConsultationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class RecentDocAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Must not be null; getItemCount and binding use it directly.
     */
    public final ArrayList<ConsultationModel> recentDocs;


    public RecentDocAdapter(Context context, ArrayList<ConsultationModel> recentDocModel, DashboardActivity activity) {
        this.context = context;
        this.recentDocs = recentDocModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentDocViewHolder holder = (RecentDocViewHolder) viewHolder;
        ConsultationModel blogModel2 = recentDocs.get(position);
        holder.nameText.setText(blogModel2.getName());
        holder.typeText.setText(blogModel2.getType());
        holder.lastMsgText.setText(blogModel2.getLastMsg());
        holder.ratingText.setText(blogModel2.getRating());
        // shown as the original string when it cannot be parsed
        String date = blogModel2.getDate();
        // Parses year-month-day and a time whose hour uses the 12-hour field; only the date
        // reaches the output, rewritten as a two-digit day, a short English month name and the
        // year.
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            // A null date also throws here and is caught, so the date text is set to null and
            // shows empty.
            Date newDate = currentFormat.parse(date);
            date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.dateText.setText(date);
        // The unread marker shows only when the item is not marked read.
        holder.unreadText.setVisibility(blogModel2.isRead() ? View.GONE : View.VISIBLE);
        Context context = this.context;
        if (context != null) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(blogModel2.getImage())
                    .override(80, 80)).circleCrop()).placeholder(R.mipmap.ic_launcher_round)).into(holder.imageView);
        }
        // Both listeners are recreated at each bind, so a recycled card acts on the item now at
        // its position.
        holder.cardView.setOnLongClickListener(new DeleteChatClickListener(this, holder, blogModel2));
        holder.cardView.setOnClickListener(new OpenChatClickListener(this, blogModel2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_recent_consultation, parent, false);
        return new RecentDocViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        return recentDocs.size();
    }

    public static final class RecentDocViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView nameText;
        public final TextView typeText;
        public final TextView ratingText;
        public final TextView lastMsgText;
        public final TextView dateText;
        public final MaterialCardView cardView;
        public final TextView unreadText;

        public RecentDocViewHolder(View itemView) {
            super(itemView);
            // Finds every card view once, when the row is inflated.
            cardView = itemView.findViewById(R.id.cvDoc);
            imageView = itemView.findViewById(R.id.ivDoc);
            nameText = itemView.findViewById(R.id.tvName);
            typeText = itemView.findViewById(R.id.tvType);
            ratingText = itemView.findViewById(R.id.tvRating);
            lastMsgText = itemView.findViewById(R.id.tvLastMsg);
            dateText = itemView.findViewById(R.id.tvDate);
            unreadText = itemView.findViewById(R.id.tvUnread);
        }

    }
}
