/*
 * Does the same single-choice selection for PriceAdapter and its prices list. All flags are
 * cleared, the tapped one is set, and every row is redrawn. A null list produces a "something went
 * wrong" snackbar anchored on the holder's layout.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.util.Builders;
import com.torrolix.drpetsapp.R;
import app.chat.model.PriceModel;
import app.config.AppUtils;

import java.util.ArrayList;

public final class PriceSelectClickListener implements View.OnClickListener {
	public final PriceAdapter adapter;

	/**
	 * The adapter position captured at bind time, used as the index into prices.
	 */
	public final int position;
	public final PriceAdapter.PriceViewHolder holder;

	@Override
	public final void onClick(View v) {
		ArrayList<PriceModel> prices = adapter.prices;
		if (prices != null) {
			int size = prices.size();
			int index = 0;

			// Resetting all entries before setting one keeps the selection exclusive.
			while (index < size) {
				adapter.prices.get(index).setSelected(false);
				++index;
			}

			adapter.prices.get(position).setSelected(true);
			// Redraws all rows, since both the old and the new selection change.
			adapter.notifyDataSetChanged();
		} else {
			Context context = adapter.context;
			// the last argument is the bit mask of arguments that take their default values
			AppUtils.showSnackbarDefault(AppUtils.instance, holder.layout,
					Builders.builderOf("")
							.append(context != null ? context.getString(R.string.something_went_wrong) : null)
							.toString(),
					0, null, null, 28);
		}

	}

	public PriceSelectClickListener(PriceAdapter adapter, int position, PriceAdapter.PriceViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
}
