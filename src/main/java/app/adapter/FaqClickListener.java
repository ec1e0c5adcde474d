/*
 * Opens the FAQ detail screen for a tapped card. The FAQ id goes into a Bundle under "id", and the
 * adapter's DashboardActivity shows the fragment named by the faqDetails string. When the adapter
 * has no activity, the tap does nothing.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.chat.model.FaqModel;
import app.ui.MainActivity;

public final class FaqClickListener implements View.OnClickListener {
    public final FaqAdapter adapter;
    public final FaqModel faq;

    public FaqClickListener(FaqAdapter adapter, FaqModel faq) {
      super();
      this.adapter = adapter;
      this.faq = faq;
    }

    @Override
    public final void onClick(View it) {
      // The detail screen receives only the id, not the whole model.
      Bundle bundle = new Bundle();
      bundle.putString("id", this.faq.getId());
      DashboardActivity dashboardActivity = this.adapter.activity;
      if (dashboardActivity != null) {
        Context context = this.adapter.context;
        String string = context.getString(R.string.faqDetails);
        // Mask 6 leaves the second and third arguments at their defaults
        MainActivity.showFragment$default(dashboardActivity, string, null, false, bundle, 6, null);
      }
    }
  }
