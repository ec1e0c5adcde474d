package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.net.ViewIds;
import app.model.BannerModel;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

/**
 * Pages banners from a list held by reference. Tapping a banner may open its action link; see
 * BannerClickListener.
 */
public final class BannerAdapter extends r.k.a.i {
    public final Context context;
    public final ArrayList<BannerModel> items;

    public BannerAdapter(Context context, ArrayList<BannerModel> bannerModelList) {
        this.context = context;
        this.items = bannerModelList;
    }

    /**
     * Image loading is skipped without a context, but the click listener is always reset to this
     * position's banner.
     */
    @Override // r.k.a.i
    public void q(r.k.a.i.b viewHolder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        BannerModel banner = this.items.get(position);
        Context context = this.context;
        if (context != null) {
            r.b.a.h request = (r.b.a.h) r.b.a.b.e(context).m(banner.getImage()).h(R.mipmap.ic_launcher_round);
            request.A(bannerViewHolder.image);
        }
        bannerViewHolder.image.setOnClickListener(new BannerClickListener(this, banner));
    }

    @Override // r.k.a.i
    public int c() {
        return this.items.size();
    }

    public static final class BannerViewHolder extends r.k.a.i.b {
        public final ImageView image;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ImageView imageView = (ImageView) itemView.findViewById(ViewIds.ivBanner);
            this.image = imageView;
        }
    }
}
