/*
 * Handles single-choice selection in PriceSelectionAdapter. It clears the selected flag on every
 * price, sets it on the tapped position and refreshes all rows. The refresh makes each row redraw
 * its check state, and the selected row reports its price. If the price list is null, a "something
 * went wrong" snackbar is shown on the row's card instead.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.util.Builders;
import com.torrolix.drpetsapp.R;
import app.chat.model.PriceModel;
import app.config.AppUtils;

import java.util.ArrayList;

public final class PriceItemClickListener implements View.OnClickListener {
	public final PriceSelectionAdapter adapter;

	/**
	 * Fixed when the row was bound; every rebind installs a new listener with the current
	 * position.
	 */
	public final int position;
	public final PriceSelectionAdapter.PriceViewHolder holder;

	@Override
	public final void onClick(View v) {
		ArrayList<PriceModel> priceList = adapter.priceList;
		if (priceList != null) {
			int size = priceList.size();
			int index = 0;

			// Clearing every flag first keeps exactly one price selected after the tap.
			while (index < size) {
				adapter.priceList.get(index).setSelected(false);
				++index;
			}

			adapter.priceList.get(position).setSelected(true);
			// A full refresh is needed because the previously selected row must also redraw as
			// unchecked.
			adapter.notifyDataSetChanged();
		} else {
			Context context = adapter.context;
			// the last argument is the bit mask of arguments that take their default values
			AppUtils.showSnackbarDefault(AppUtils.instance, holder.cardView,
					Builders.builderOf("")
							.append(context != null ? context.getString(R.string.something_went_wrong) : null)
							.toString(),
					0, null, null, 28);
		}

	}

	public PriceItemClickListener(PriceSelectionAdapter adapter, int position,
			PriceSelectionAdapter.PriceViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
}
