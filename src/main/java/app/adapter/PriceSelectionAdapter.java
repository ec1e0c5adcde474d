/*
 * Shows price options as cards that allow one selection. Each bind chooses between three
 * presentations: a discounted price, a plain price, or a price with a night-charge surcharge. The
 * selected card is highlighted, gets the checked icon and reports its pricing through
 * PriceCallback. Taps go to PriceItemClickListener, which updates the selected flags and refreshes
 * the list. A null list is treated as empty.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Builders;
import com.google.android.material.card.MaterialCardView;
import com.torrolix.drpetsapp.R;
import app.listeners.PriceCallback;
import app.chat.model.PriceModel;

import java.math.BigDecimal;
import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class PriceSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	/**
	 * May be null: getItemCount then returns 0, and the click listener shows an error instead of
	 * selecting.
	 */
	public final ArrayList<PriceModel> priceList;
	/**
	 * Receives the selected price's fields each time the selected row is bound.
	 */
	public final PriceCallback priceInterface;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PriceViewHolder viewHolder = (PriceViewHolder) holder;
		ArrayList<PriceModel> prices = this.priceList;
		PriceModel price;
		if (prices != null) {
			price = prices.get(position);
		} else {
			price = null;
		}

		viewHolder.titleView.setText(price != null ? price.getTitle() : null);
		viewHolder.subtitleView.setText(price != null ? price.getContent() : null);
		if (price != null) {
			String discountAmount = price.getDiscountAmount();
			// A discount applies only when its amount is non-empty and not the text "null" in any
			// letter case.
			boolean hasDiscount = !TextUtils.isEmpty(discountAmount) && discountAmount != null
					&& !StringsKt.equals(discountAmount, "", true) && discountAmount.length() != 0
					&& !StringsKt.equals(discountAmount, "null", true);
			TextView hiddenView;
			if (hasDiscount) {
				viewHolder.discountView.setText(price.getDiscount());
				// 0 is View.VISIBLE and 8 is View.GONE.
				viewHolder.discountView.setVisibility(0);
				viewHolder.amountView.setText(price.getCurrencySymbol() + price.getAmount());
				viewHolder.amountView.setVisibility(0);
				viewHolder.discountAmountView.setText(Builders.builderOf("- ").append(price.getCurrencySymbol())
						.append(price.getDiscountAmount()).toString());
				viewHolder.discountAmountView.setVisibility(0);
				StringBuilder total = new StringBuilder();
				total.append(price.getCurrencySymbol());
				// Amount and discount amount are decimal strings. For example, amount "500" and
				// discount "50" show the symbol followed by 450.
				total.append(new BigDecimal(price.getAmount()).subtract(new BigDecimal(price.getDiscountAmount())).toPlainString());
				viewHolder.totalAmountView.setText(total.toString());
				hiddenView = viewHolder.viewDocView;
			} else if (TextUtils.isEmpty(price.getNightCharges()) || new BigDecimal(price.getNightCharges()).signum() <= 0) {
				viewHolder.totalAmountView.setText(price.getCurrencySymbol() + price.getAmount());
				viewHolder.viewDocView.setVisibility(8);
				viewHolder.amountView.setVisibility(8);
				viewHolder.discountView.setVisibility(8);
				hiddenView = viewHolder.discountAmountView;
			} else {
				viewHolder.discountView.setVisibility(0);
				viewHolder.discountView.setText(price.getDiscount());
				viewHolder.amountView.setText(price.getCurrencySymbol() + price.getAmount());
				viewHolder.amountView.setVisibility(0);
				viewHolder.discountAmountView.setText(Builders.builderOf("+ ").append(price.getCurrencySymbol())
						.append(price.getNightCharges()).toString());
				viewHolder.discountAmountView.setVisibility(0);
				StringBuilder total = new StringBuilder();
				total.append(price.getCurrencySymbol());
				BigDecimal amount = new BigDecimal(price.getAmount());
				total.append(new BigDecimal(price.getNightCharges()).add(amount).toPlainString());
				viewHolder.totalAmountView.setText(total.toString());
				hiddenView = viewHolder.viewDocView;
			}

			// Each branch hides the one view it did not set. Across the branches, discount,
			// amount, discount amount and view-doc visibility are all set on every bind, so
			// recycled cards keep no state from other prices.
			hiddenView.setVisibility(8);
			int iconRes;
			// The selected row reports itself to priceInterface on every bind, so the callback can
			// fire again after scrolling or notifyDataSetChanged. The reported amount is the
			// amount plus positive night charges, with no discount subtracted. For example, 500
			// and 100 give "600", and negative or empty night charges count as 0.
			if (price.isSelected()) {
				BigDecimal nightCharges = !TextUtils.isEmpty(price.getNightCharges()) && new BigDecimal(price.getNightCharges()).signum() > 0
						? new BigDecimal(price.getNightCharges()) : BigDecimal.ZERO;
				priceInterface.onPriceLoaded(price.getTitle(),
						new BigDecimal(price.getAmount()).add(nightCharges).toPlainString(), price.getCouponCode(),
						price.getDiscountAmount(), price.getDiscount(), price.getServiceCharges(),
						price.getAppCharges(), price.getCurrencyCode(), price.getDoctorCharges(),
						price.getCurrencySymbol());
				MaterialCardView cardView = viewHolder.cardView;
				// The highlight color and checked icon mark the single selected card; the others
				// get white and the unchecked icon.
				cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.getContext(), R.color.light_medium_primary));
				iconRes = R.drawable.ic_checked;
			} else {
				MaterialCardView cardView = viewHolder.cardView;
				cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.getContext(), R.color.white));
				iconRes = R.drawable.ic_unchecked;
			}
			viewHolder.checkedIcon.setImageResource(iconRes);
		}

		// Set even when the price is null; a new listener per bind carries the current position.
		viewHolder.cardView.setOnClickListener(new PriceItemClickListener(this, position, viewHolder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = Builders.inflate(parent, "parent", R.layout.rv_chat_price_selection_2, parent, false);
		return new PriceViewHolder(view);
	}

	public PriceSelectionAdapter(Context context, ArrayList<PriceModel> priceList, PriceCallback priceInterface) {
		super();
		this.context = context;
		this.priceList = priceList;
		this.priceInterface = priceInterface;
	}

	@Override
	public int getItemCount() {
		ArrayList<PriceModel> prices = this.priceList;
		if (prices != null) {
			return prices.size();
		}
		return 0;
	}

	/**
	 * Caches the card and its eight child views, looked up once per inflated row.
	 */
	public static final class PriceViewHolder extends RecyclerView.ViewHolder {
		public final MaterialCardView cardView;
		public final TextView titleView;
		public final ImageView checkedIcon;
		public final TextView discountView;
		public final TextView amountView;
		public final TextView discountAmountView;
		public final TextView subtitleView;
		public final TextView totalAmountView;
		public final TextView viewDocView;

		public PriceViewHolder(View itemView) {
			super(itemView);
			cardView = (MaterialCardView) itemView.findViewById(R.id.cvPrice);
			titleView = (TextView) itemView.findViewById(R.id.tvTitle);
			checkedIcon = (ImageView) itemView.findViewById(R.id.ivChecked);
			discountView = (TextView) itemView.findViewById(R.id.tvDiscount);
			amountView = (TextView) itemView.findViewById(R.id.tvAmt);
			discountAmountView = (TextView) itemView.findViewById(R.id.tvDiscountAmount);
			subtitleView = (TextView) itemView.findViewById(R.id.tvSubtitle);
			totalAmountView = (TextView) itemView.findViewById(R.id.tvAmount);
			viewDocView = (TextView) itemView.findViewById(R.id.tvViewDoc);
		}
	}
}
