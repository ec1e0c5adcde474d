/*
 * Lists FAQ entries in rv_faq cards with a fixed FAQ icon, a question and an answer rendered from
 * HTML and prefixed "Q: " and "A: ", a posted-on date and a view count. onBindViewHolder fills the
 * FaqViewHolder views for one position and gives the card a FaqClickListener. That listener reads
 * this adapter's context and activity to open the detail screen. The date is parsed from its
 * server form and reformatted, falling back to the raw string when parsing fails.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.chat.model.FaqModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class FaqAdapter extends RecyclerView.Adapter {
  public final Context context;
  public final ArrayList<FaqModel> faqs;
  /**
   * Read by FaqClickListener; when null, tapping a card does nothing.
   */
  public final DashboardActivity activity;

  public FaqAdapter(Context context, ArrayList<FaqModel> faqModelArrayList, DashboardActivity activity) {
    this.context = context;
    this.faqs = faqModelArrayList;
    this.activity = activity;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_faq, viewGroup, false);
    return new FaqViewHolder(listItem);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object obj = this.faqs.get(position);
    FaqModel faq = (FaqModel) obj;
    Context context = this.context;
    // The icon is the same drawable for every row and is only loaded when a context exists.
    if (context != null) {
      RequestBuilder request = (RequestBuilder) Glide.with(context).load(R.drawable.ic_faq).placeholder(R.mipmap.ic_launcher_round);
      ImageView image = ((FaqViewHolder) holder).image;
      request.into(image);

    }
    // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the one-argument fromHtml. In
    // both branches toString turns the parsed result into plain text, so the HTML's styling spans
    // are not kept.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      ((FaqViewHolder) holder).title.setText(new StringBuilder("Q: ").append(Html.fromHtml(faq.getQuestion(), Html.FROM_HTML_MODE_COMPACT)).toString());
      ((FaqViewHolder) holder).answer.setText(new StringBuilder("A: ").append(Html.fromHtml(faq.getAnswer(), Html.FROM_HTML_MODE_COMPACT)).toString());
    } else {
      ((FaqViewHolder) holder).title.setText(new StringBuilder("Q: ").append(Html.fromHtml(faq.getQuestion())).toString());
      ((FaqViewHolder) holder).answer.setText(new StringBuilder("A: ").append(Html.fromHtml(faq.getAnswer())).toString());
    }
    TextView date = ((FaqViewHolder) holder).date;
    Context context2 = this.context;
    Object[] objArr = new Object[1];
    String date2 = faq.getDate();

    // Reformat the server date for display; the raw value is kept if it cannot be parsed
    Locale locale = Locale.ENGLISH;
    // A string that matches is shown as day, short English month name and year (month 03 becomes
    // "Mar"); the time part must be present to parse but is not shown.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", locale);
    String str = date2;
    // A null date makes parse throw as well, so the raw value (null included) is passed to the
    // string resource unchanged.
    try {
      Date oldDate = sdf.parse(str);
      SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy", locale);
      String format = sdf2.format(oldDate);
        str = format;
    } catch (Exception e) {

        e.printStackTrace();
    }
    objArr[0] = str;
    // posted_on takes the date as its single format argument; viewed_by below takes the view count
    // the same way.
    date.setText(context2.getString(R.string.posted_on, objArr));
    ((FaqViewHolder) holder).views.setText(this.context.getString(R.string.viewed_by, new Object[]{faq.getViewedCount()}));
    ((FaqViewHolder) holder).card.setOnClickListener(new FaqClickListener(this, faq));
  }

  @Override
  public int getItemCount() {
    return this.faqs.size();
  }

  public static final class FaqViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final ImageView image;
    public final TextView title;
    public final TextView date;
    public final TextView views;
    public final TextView answer;

    /**
     * Each view is found once per holder, so binding never repeats findViewById.
     */
    public FaqViewHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.cvFAQ);
      this.card = (MaterialCardView) findViewById;
      findViewById = itemView.findViewById(R.id.ivFAQ);
      this.image = (ImageView) findViewById;
      findViewById = itemView.findViewById(R.id.tvTitle);
      this.title = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.tvDate);
      this.date = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.tvViews);
      this.views = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.tvAnswer);
      this.answer = (TextView) findViewById;
    }
  }

}
