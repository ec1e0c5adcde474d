/*
 * Lists wallet transactions, each row with an order id label, a display date, an optional
 * description and a signed, colored amount. Holders cache four text views from rv_wallet_history,
 * and onBindViewHolder fills each one in turn from the entry at the row's position. The amount's
 * sign and color come from the entry's type string. The dashboard activity passed in is not kept.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.chat.model.WalletHistoryModel;
import kotlin.text.StringsKt;

public final class WalletHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Used for the order id string and both amount colors; only the order id label allows it to be
     * null.
     */
    public final Context context;
    public final ArrayList<WalletHistoryModel> walletHistory;

    public static final class WalletHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView orderIdView;
        public final TextView dateView;
        public final TextView amountView;
        public final TextView descriptionView;

        public WalletHistoryViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.tvOrderId);
            this.orderIdView = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.tvDate);
            this.dateView = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.tvAmount);
            this.amountView = textView3;
            TextView textView4 = (TextView) view.findViewById(R.id.tvOrderDesc);
            this.descriptionView = textView4;
        }
    }

    public WalletHistoryAdapter(Context context, ArrayList<WalletHistoryModel> arrayList, DashboardActivity dashboardActivity) {
        this.context = context;
        this.walletHistory = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.walletHistory.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_wallet_history, viewGroup, false);
        return new WalletHistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WalletHistoryViewHolder walletHistoryViewHolder = (WalletHistoryViewHolder) viewHolder;
        Object obj = this.walletHistory.get(i);
        WalletHistoryModel walletHistoryModel = (WalletHistoryModel) obj;
        TextView textView = walletHistoryViewHolder.orderIdView;
        Context ctx = this.context;
        // orderId is a format string given the entry id; with no context the text is set to null.
        textView.setText(ctx != null ? ctx.getString(R.string.orderId, new Object[]{walletHistoryModel.getId()}) : null);
        // Reformat the date for display; the raw value is kept if it cannot be parsed
        String date = walletHistoryModel.getDate();
        // Input must begin with year-month-day and hour:minute:second; the output uses a
        // three-letter English month such as Mar, whatever the device language.
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            // Only the start of the string has to match, so trailing text after the seconds is
            // ignored.
            Date parsedDate = currentFormat.parse(date);
            date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        walletHistoryViewHolder.dateView.setText(date);
        String desc = walletHistoryModel.getDesc();
        // Shown only for real text: "Refund" is displayed, while null, "" and "null" in any letter
        // case hide the view.
        if (!TextUtils.isEmpty(desc) && desc != null && !StringsKt.equals(desc, "", true)
                && desc.length() != 0 && !StringsKt.equals(desc, "null", true)) {
            walletHistoryViewHolder.descriptionView.setVisibility(View.VISIBLE);
            walletHistoryViewHolder.descriptionView.setText(walletHistoryModel.getDesc());
        } else {
            // GONE frees the row's space, and setting it on every bind resets recycled rows.
            walletHistoryViewHolder.descriptionView.setVisibility(View.GONE);
        }
        // Type "0" gets a minus sign in red and "1" a plus sign in green; for example, symbol "$"
        // with amount "50" and type "0" gives "- $ 50". Any other type leaves the amount's text
        // and color as they were.
        if (walletHistoryModel.getType().equals("0")) {
            walletHistoryViewHolder.amountView.setText("- " + walletHistoryModel.getCurrencySymbol() + " " + walletHistoryModel.getAmount());
            TextView textView2 = walletHistoryViewHolder.amountView;
            Context context3 = this.context;
            // The color is set on every bind so a recycled row from the other type does not keep
            // the wrong color.
            textView2.setTextColor(ContextCompat.getColor(context3, R.color.red));
        } else if (walletHistoryModel.getType().equals("1")) {
            walletHistoryViewHolder.amountView.setText("+ " + walletHistoryModel.getCurrencySymbol() + " " + walletHistoryModel.getAmount());
            TextView textView3 = walletHistoryViewHolder.amountView;
            Context context4 = this.context;
            textView3.setTextColor(ContextCompat.getColor(context4, R.color.success_green));
        }
    }
}
