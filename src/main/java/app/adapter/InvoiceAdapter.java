/*
 * Lists consultation invoices, each row with a title built from the consultation id, an optional
 * description, a reformatted date and a download action. Holders cache four text views;
 * onBindViewHolder fills them from the invoice at the given position and gives the download view
 * an InvoiceDownloadClickListener carrying this adapter and that invoice. Context and activity are
 * kept as public fields, but only context is read in this class.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import app.chat.model.ConsultationInvoice;
import kotlin.text.StringsKt;

public final class InvoiceAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<ConsultationInvoice> invoiceModel;
    /**
     * Stored for code outside this class; nothing here reads it.
     */
    public final DashboardActivity activity;

    public static final class InvoiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final TextView dateView;
        public final TextView downloadView;

        public InvoiceViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.tvTitle);
            this.titleView = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.tvDescription);
            this.descriptionView = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.tvDate);
            this.dateView = textView3;
            TextView textView4 = (TextView) view.findViewById(R.id.tvDownload);
            this.downloadView = textView4;
        }
    }

    public InvoiceAdapter(Context context, ArrayList<ConsultationInvoice> arrayList, DashboardActivity dashboardActivity) {
        this.context = context;
        this.invoiceModel = arrayList;
        this.activity = dashboardActivity;
    }

    @Override
    public int getItemCount() {
        return this.invoiceModel.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_invoice, viewGroup, false);
        return new InvoiceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        InvoiceViewHolder invoiceViewHolder = (InvoiceViewHolder) viewHolder;
        Object obj = this.invoiceModel.get(i);
        ConsultationInvoice consultationInvoice = (ConsultationInvoice) obj;
        TextView textView = invoiceViewHolder.titleView;
        Context ctx = this.context;
        // invoice_for is a format string given the consultation id as its one argument; without a
        // context the title text is set to null.
        textView.setText(ctx != null ? ctx.getString(R.string.invoice_for, new Object[]{consultationInvoice.getConsultationId()}) : null);
        String description = consultationInvoice.getDescription();
        // The description shows only when it has text and is not the word "null" in any letter
        // case: "Annual checkup" is shown, while null, "" and "NULL" all hide the view.
        // TextUtils.isEmpty alone already rejects null and the empty string.
        if (!TextUtils.isEmpty(description) && description != null && !StringsKt.equals(description, "", true)
                && description.length() != 0 && !StringsKt.equals(description, "null", true)) {
            invoiceViewHolder.descriptionView.setVisibility(View.VISIBLE);
            invoiceViewHolder.descriptionView.setText(consultationInvoice.getDescription());
        } else {
            // GONE rather than INVISIBLE lets the row close up the space, and setting visibility
            // on every bind resets recycled rows.
            invoiceViewHolder.descriptionView.setVisibility(View.GONE);
        }
        // Reformat the date for display; the raw value is kept if it cannot be parsed
        String date = consultationInvoice.getDate();
        // Locale.ENGLISH keeps both the parsed pattern and the output month abbreviation in
        // English whatever the device language.
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            // parse only needs the start of the string to match, so trailing text after the
            // seconds is ignored; any other layout throws ParseException.
            Date parsedDate = currentFormat.parse(date);
            date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        invoiceViewHolder.dateView.setText(date);
        // Rebuilt on each bind so a download always refers to the invoice now shown in this row.
        invoiceViewHolder.downloadView.setOnClickListener(new InvoiceDownloadClickListener(this, consultationInvoice));
    }
}
