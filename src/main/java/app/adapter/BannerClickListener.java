/*
 * Opens a banner's action URL in WebviewActivity when the banner is tapped, starting the activity
 * from the adapter's context; any other value is ignored.
 */
package app.adapter;

import android.content.Context;
import kotlin.text.StringsKt;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.chat.model.BannerItem;
import com.torrolix.customlibrary.Activities.WebviewActivity;
import common.files.RequestQueueProvider;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final BannerItem banner;

    public BannerClickListener(BannerAdapter bannerAdapter, BannerItem banner) {
        this.adapter = bannerAdapter;
        this.banner = banner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String actionUrl = this.banner.getActionUrl();
        // Null, empty and the literal text "null" in any letter case all count as no link.
        // TextUtils.isEmpty already covers null and empty, so the later checks add only the "null"
        // text case.
        boolean isBlank = TextUtils.isEmpty(actionUrl) || actionUrl == null || StringsKt.equals(actionUrl, "", true)
                || actionUrl.length() == 0 || StringsKt.equals(actionUrl, "null", true);
        // Only web links are opened in the in-app browser.
        if (!isBlank && RequestQueueProvider.textStartsWith(this.banner.getActionUrl(), "http", true, 0)) {
            Context context = this.adapter.context;
            String url = this.banner.getActionUrl();
            Intent intent = new Intent(context, WebviewActivity.class);
            // BlogClickListener passes its link to the same activity under this same "url" key.
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
