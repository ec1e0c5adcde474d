/*
 * Receives the price chosen in the plan list and writes it into the card's pay text through the
 * pay string resource, with the price as its format argument.
 */
package app.chat.media;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import app.callbacks3.PriceSelectListener;

import com.torrolix.drpetsapp.R;

import org.jetbrains.annotations.NotNull;

public final class PriceItemListener implements PriceSelectListener {
    /**
     * [PriceViewHolder] instance
     */
    public final PriceViewHolder holder;


    /**
     * shows the selected price on the pay button
     *
     * @param price String instance
     */
    @Override
    public void onStringValue(@NotNull String price) {
        PriceViewHolder holder = this.holder;
        TextView sendPrice = holder.sendPrice;
        Context context = holder.context;
        Resources resources;
        String text;
        // With no context or no resources the text falls back to null, which clears the view
        // instead of failing; a price of "299" becomes the pay string with 299 inserted.
        if (context != null && (resources = context.getResources()) != null) {
            text = resources.getString(R.string.pay, price);
        } else {
            text = null;
        }
        sendPrice.setText(text);

    }

    /**
     * constructor to initialize data
     */
    public PriceItemListener(PriceViewHolder chatPriceViewHolder) {
        this.holder = chatPriceViewHolder;
    }

}
