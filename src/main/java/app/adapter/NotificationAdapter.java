/*
 * Fills each notification row in onBindViewHolder from the model at the row's position: title and
 * description are copied as they are, and the date string is reformatted for display. Holders
 * inflated from rv_notification cache the three text views, and rows get no click handling.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.chat.model.NotificationModel;

/**
 * Lists notifications held as NotificationModel entries, each showing a title, a description and a display
 * date. Only the list is kept from the constructor arguments.
 */
public final class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's only state; getItemCount reads its size live, so changes need a matching
     * notify call.
     */
    public final ArrayList<NotificationModel> notifications;

    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView descriptionView;
        public final TextView titleView;

        public NotificationViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.tvTitle);
            this.titleView = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.tvDescription);
            this.descriptionView = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.tvDate);
            this.dateView = textView3;
        }
    }

    public NotificationAdapter(Context context, ArrayList<NotificationModel> arrayList, DashboardActivity dashboardActivity) {
        this.notifications = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_notification, viewGroup, false);
        return new NotificationViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
        Object obj = this.notifications.get(i);
        NotificationModel blogItem = (NotificationModel) obj;
        notificationViewHolder.titleView.setText(blogItem.getTitle());
        // Unlike the invoice and wallet rows, the description is set with no emptiness check and
        // its visibility is never changed.
        notificationViewHolder.descriptionView.setText(blogItem.getDescription());
        // Reformat the date for display; the raw value is kept if it cannot be parsed
        String date = blogItem.getDate();
        // Expects year-month-day then hour:minute:second; Locale.ENGLISH makes the output month
        // abbreviation English whatever the device language.
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            // parse needs only the start of the string to match, so trailing text such as
            // fractional seconds is ignored; a wholly different layout throws ParseException.
            Date parsedDate = currentFormat.parse(date);
            date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsedDate);
        } catch (Exception e) {
            // The trace is only printed; the row still binds, showing the string as received.
            e.printStackTrace();
        }
        notificationViewHolder.dateView.setText(date);
    }
}
