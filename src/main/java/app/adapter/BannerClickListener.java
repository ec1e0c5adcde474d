package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.model.BannerModel;
import com.torrolix.customlibrary.Activities.WebviewActivity;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final BannerModel banner;

    public BannerClickListener(BannerAdapter bannerAdapter, BannerModel banner) {
        this.adapter = bannerAdapter;
        this.banner = banner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String actionUrl = this.banner.getActionUrl();
        // TextUtils.isEmpty already covers null and empty, so such banners never open anything.
        boolean isBlank = TextUtils.isEmpty(actionUrl) || actionUrl == null || q.a0.s_2.z(actionUrl, "", true)
                || actionUrl.length() == 0 || q.a0.s_2.z(actionUrl, "null", true);
        // Only web links are opened in the in-app browser.
        if (!isBlank && q.a0.s_2.G0(this.banner.getActionUrl(), "http", true)) {
            // The context must be non-null here, because only image loading checks it.
            Context context = this.adapter.context;
            String url = this.banner.getActionUrl();
            Intent intent = new Intent(context, WebviewActivity.class);
            // This is the same "url" extra key that BlogClickListener uses.
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
