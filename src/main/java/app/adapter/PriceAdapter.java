/*
 * Shows consultation price options as a single-choice list. Each row shows a title and content,
 * then one of three price layouts: a discount taken off the amount, night charges added to it, or
 * the bare amount. The selected row gets the selected background and check icon, and its final
 * price text is passed to listener each time that row is bound. Taps go to a
 * PriceSelectClickListener built with this adapter, the position and the holder.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.PriceSelectListener;
import app.chat.model.PriceModel;
import com.torrolix.drpetsapp.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class PriceAdapter extends RecyclerView.Adapter {
   public final Context context;
   /**
    * May be null; getItemCount then reports zero rows, so binding never runs against a null list.
    */
   public final ArrayList<PriceModel> prices;
   /**
    * Receives the price text of the selected row once per bind of that row, so it can be called
    * again when that row is bound again.
    */
   public final PriceSelectListener listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PriceViewHolder viewHolder = (PriceViewHolder) holder;
      ArrayList<PriceModel> prices = this.prices;
      PriceModel priceModel = prices != null ? prices.get(position) : null;
      viewHolder.titleText.setText(priceModel != null ? priceModel.getTitle() : null);
      viewHolder.subtitleText.setText(priceModel != null ? priceModel.getContent() : null);
      if (priceModel != null) {
         // The discount branch needs amount and discount amount to parse as decimals, because
         // BigDecimal throws NumberFormatException otherwise and nothing here catches it. The
         // literal text null counts as no discount.
         String discountAmount = priceModel.getDiscountAmount();
         // a usable discount amount takes precedence over night charges
         if (!TextUtils.isEmpty(discountAmount) && discountAmount != null && !discountAmount.equalsIgnoreCase("")
               && discountAmount.length() != 0 && !discountAmount.equalsIgnoreCase("null")) {
            viewHolder.discountText.setText(priceModel.getDiscount());
            viewHolder.discountText.setVisibility(View.VISIBLE);
            // The full amount is shown next to the discounted price, with the discount amount
            // after a minus sign.
            viewHolder.amountText.setText(priceModel.getCurrencySymbol() + priceModel.getAmount());
            viewHolder.amountText.setVisibility(View.VISIBLE);
            viewHolder.discountAmountText.setText("- " + priceModel.getCurrencySymbol() + priceModel.getDiscountAmount());
            viewHolder.discountAmountText.setVisibility(View.VISIBLE);
            // Amounts are decimal strings. For example, amount "500" with discount "100" shows
            // the symbol followed by 400, and "99.50" with "10.50" shows 89.00.
            viewHolder.priceText.setText(priceModel.getCurrencySymbol()
                  + new BigDecimal(priceModel.getAmount()).subtract(new BigDecimal(priceModel.getDiscountAmount())).toPlainString());
            viewHolder.viewDocText.setVisibility(View.GONE);
         } else {
            // Null or empty night charges count as none. For example, amount "500" with night
            // charges "50" shows the symbol followed by 550.
            if (!TextUtils.isEmpty(priceModel.getNightCharges()) && new BigDecimal(priceModel.getNightCharges()).signum() > 0) {
               viewHolder.discountText.setVisibility(View.VISIBLE);
               // The discount label is shown in this branch too, with whatever getDiscount
               // returns.
               viewHolder.discountText.setText(priceModel.getDiscount());
               viewHolder.amountText.setText(priceModel.getCurrencySymbol() + priceModel.getAmount());
               viewHolder.amountText.setVisibility(View.VISIBLE);
               viewHolder.discountAmountText.setText("+ " + priceModel.getCurrencySymbol() + priceModel.getNightCharges());
               viewHolder.discountAmountText.setVisibility(View.VISIBLE);
               viewHolder.priceText.setText(priceModel.getCurrencySymbol()
                     + new BigDecimal(priceModel.getAmount()).add(new BigDecimal(priceModel.getNightCharges())).toPlainString());
               viewHolder.viewDocText.setVisibility(View.GONE);
            } else {
               // Every optional view is hidden here, so a recycled row shows no discount or night
               // charge left from an earlier item.
               viewHolder.priceText.setText(priceModel.getCurrencySymbol() + priceModel.getAmount());
               viewHolder.viewDocText.setVisibility(View.GONE);
               viewHolder.amountText.setVisibility(View.GONE);
               viewHolder.discountText.setVisibility(View.GONE);
               viewHolder.discountAmountText.setVisibility(View.GONE);
            }
         }

         Context context = this.context;
         if (priceModel.isSelected()) {
            // Reads priceText after the branches above have set it, so the listener gets the final
            // price including any discount or night charge.
            listener.onStringValue(viewHolder.priceText.getText().toString());
            // With no context the background is cleared rather than set.
            viewHolder.layout.setBackground(context != null ? context.getDrawable(R.drawable.bg_price_selected) : null);
            viewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
         } else {
            viewHolder.layout.setBackground(context != null ? context.getDrawable(R.drawable.bg_price_unselected) : null);
            viewHolder.checkIcon.setImageResource(R.drawable.ic_unchecked);
         }
      }
      viewHolder.layout.setOnClickListener(new PriceSelectClickListener(this, position, viewHolder));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_chat_price_selection_1, parent, false);
      return new PriceViewHolder(listItem);
   }

   @Override
   public int getItemCount() {
      ArrayList<PriceModel> prices = this.prices;
      return prices != null ? prices.size() : 0;
   }

   public static final class PriceViewHolder extends RecyclerView.ViewHolder {
      public final TextView titleText;
      public final TextView subtitleText;
      public final ImageView checkIcon;
      public final TextView discountText;
      public final TextView amountText;
      public final TextView discountAmountText;
      public final TextView priceText;
      public final RelativeLayout layout;
      public final TextView viewDocText;

      /**
       * Finds every row view once, when the row is inflated.
       */
      public PriceViewHolder(View itemView) {
         super(itemView);
         layout = itemView.findViewById(R.id.rlPrice);
         titleText = itemView.findViewById(R.id.tvTitle);
         checkIcon = itemView.findViewById(R.id.ivChecked);
         discountText = itemView.findViewById(R.id.tvDiscount);
         amountText = itemView.findViewById(R.id.tvAmt);
         discountAmountText = itemView.findViewById(R.id.tvDiscountAmount);
         subtitleText = itemView.findViewById(R.id.tvSubtitle);
         priceText = itemView.findViewById(R.id.tvAmount);
         viewDocText = itemView.findViewById(R.id.tvViewDoc);
      }
   }

   /**
    * Keeps the list by reference, so later changes to it show only after the caller notifies the
    * adapter.
    */
   public PriceAdapter(Context context, ArrayList<PriceModel> prices, PriceSelectListener listener) {
      this.context = context;
      this.prices = prices;
      this.listener = listener;
   }
}
