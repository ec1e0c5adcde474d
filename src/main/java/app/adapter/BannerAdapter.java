/*
 * Feeds banner images into an auto image slider. The slider asks getCount for the size of the
 * list, creates holders from the rv_banner layout, and binds each position by loading that item's
 * image with Glide. Binding also attaches a BannerClickListener holding this adapter and that
 * item. The listener reads the adapter's context field to start screens, so one context serves
 * both image loading and navigation.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.smarteist.autoimageslider.SliderViewAdapter;

import app.chat.model.BannerItem;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

public final class BannerAdapter extends SliderViewAdapter<BannerAdapter.BannerViewHolder> {
    public final Context context;
    /**
     * Kept as given, not copied, so changes the caller makes to this list change what getCount
     * reports.
     */
    public final ArrayList<BannerItem> items;

    public BannerAdapter(Context context, ArrayList<BannerItem> bannerModelList) {
        this.context = context;
        this.items = bannerModelList;
    }

    @Override // SliderViewAdapter
    public BannerViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_banner, parent, false));
    }

    @Override // SliderViewAdapter
    public void onBindViewHolder(BannerViewHolder bannerViewHolder, int position) {
        BannerItem banner = this.items.get(position);
        Context context = this.context;
        // With a null context no image is requested, so a reused view keeps its old picture, but
        // the click listener below is still replaced.
        if (context != null) {
            RequestBuilder request = (RequestBuilder) Glide.with(context).load(banner.getImage()).placeholder(R.mipmap.ic_launcher_round);
            request.into(bannerViewHolder.image);
        }
        // A new listener is created on each bind, so a recycled view always opens the banner now
        // at this position.
        bannerViewHolder.image.setOnClickListener(new BannerClickListener(this, banner));
    }

    @Override // SliderViewAdapter
    public int getCount() {
        return this.items.size();
    }

    public static final class BannerViewHolder extends SliderViewAdapter.ViewHolder {
        public final ImageView image;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.ivBanner);
            this.image = imageView;
        }
    }
}
