/*
 * Opens WebviewActivity for a tapped About entry, passing the item's URL as the "url" extra and
 * starting it from the adapter's context.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrolix.customlibrary.Activities.WebviewActivity;

import app.chat.model.AboutItem;

public final class AboutUsClickListener implements View.OnClickListener {
    public final AboutUsAdapter adapter;
    public final AboutItem model;

    public AboutUsClickListener(AboutUsAdapter adapter, AboutItem model) {
      super();
      this.adapter = adapter;
      this.model = model;
    }

    @Override
    public final void onClick(View view) {
      Context context = this.adapter.context;
      String url = this.model.getUrl();
      // An explicit intent, so only WebviewActivity is started.
      Intent intent = new Intent(context, WebviewActivity.class);
      intent.putExtra("url", url);
      context.startActivity(intent);
    }
  }
