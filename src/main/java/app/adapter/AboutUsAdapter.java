/*
 * Binds a list of AboutItem entries into rows of the rv_about_us layout, showing each title as
 * text and loading each item's image with Glide. onCreateViewHolder inflates a row and wraps it in
 * AboutUsViewHolder, which looks up its three views once. onBindViewHolder fills those views for
 * one position and attaches an AboutUsClickListener holding this adapter and the bound item. The
 * listener reads this adapter's context field, so the two classes share that state.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import app.chat.model.AboutItem;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class AboutUsAdapter extends RecyclerView.Adapter {
  /**
   * Held by reference, not copied, and getItemCount reads its size on each call, so changes the
   * caller makes to this list only show after a notify call.
   */
  public final ArrayList<AboutItem> aboutUsModels;
  public final Context context;

  public AboutUsAdapter(Context context, ArrayList<AboutItem> aboutUsModel) {
    this.context = context;
    this.aboutUsModels = aboutUsModel;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_about_us, viewGroup, false);
    return new AboutUsViewHolder(listItem);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object obj = this.aboutUsModels.get(position);
    AboutItem model = (AboutItem) obj;
    ((AboutUsViewHolder) holder).text.setText(model.getTitle());
    Context context = this.context;
    // With a null context no image load is started, so a recycled row keeps whatever image it
    // showed for its previous item.
    if (context != null) {
      RequestBuilder request = (RequestBuilder) Glide.with(context).load(model.getImage()).placeholder(R.mipmap.ic_launcher_round);
      ImageView image = ((AboutUsViewHolder) holder).image;
      request.into(image);
    }
    ((AboutUsViewHolder) holder).layout.setOnClickListener(new AboutUsClickListener(this, model));
  }

  @Override
  public int getItemCount() {
    return this.aboutUsModels.size();
  }

  public static final class AboutUsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final RelativeLayout layout;
    public final TextView text;

    public AboutUsViewHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.rlAbout);
      this.layout = (RelativeLayout) findViewById;
      findViewById = itemView.findViewById(R.id.tvAbout);
      this.text = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.ivAbout);
      this.image = (ImageView) findViewById;
    }
  }
}
