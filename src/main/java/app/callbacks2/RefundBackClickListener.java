/*
 * Sends any click on its view to RefundActivity.onBackPressed, so the click behaves like the
 * system back action.
 */
package app.callbacks2;

import android.view.View;

import com.torrolix.drpetsapp.activities.RefundActivity;

public final class RefundBackClickListener implements View.OnClickListener {
    public final RefundActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public RefundBackClickListener(RefundActivity refundActivity) {
        this.activity = refundActivity;
    }
}
