/*
 * Click handler for one subscription row that makes the clicked entry the only selected one. It
 * clears the selected flag on every entry of the adapter's subscriptions list, sets it on the
 * entry at the stored position and refreshes every row. When the adapter has no list, it shows a
 * "something went wrong" snackbar on the row's price card instead.
 */
package app.adapter;

import android.view.View;

import com.torrolix.drpetsapp.R;

import app.adapter.SubscriptionAdapter.SubscriptionHolder;
import app.config.AppUtils;
import app.util.Builders;

public final class SelectItemClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built during binding, so it must still index the same entry when
     * the click arrives.
     */
    public final int position;
    public final SubscriptionHolder holder;
    public final SubscriptionAdapter adapter;

    public SelectItemClickListener(SubscriptionAdapter adapter, int position, SubscriptionHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.subscriptions != null) {
            int itemCount = adapter.subscriptions.size();

            // Clearing every flag first keeps at most one entry selected. With three entries and
            // position 2, flags end false, false, true.
            for (int index = 0; index < itemCount; index++) {
                adapter.subscriptions.get(index).setSelected(false);
            }
            adapter.subscriptions.get(position).setSelected(true);

            // A full refresh is needed because the row that lost its selection can be anywhere in
            // the list.
            adapter.notifyDataSetChanged();
        } else {
            // 28 marks the trailing arguments that keep their default values
            AppUtils.showSnackbarDefault(AppUtils.instance, this.holder.priceCard,
                    Builders.builderOf("").append(this.adapter.context != null ? this.adapter.context.getString(R.string.something_went_wrong) : null).toString(),
                    0,
                    null,
                    null,
                    28);
        }
    }
}
