/*
 * Binds selectable subscription plans into cards and works out the displayed price from the plan's
 * amount, discount and night-charge strings. Tapping a card goes to SelectItemClickListener, which
 * receives this adapter, the row position and the holder. On every bind of the selected plan, its
 * total price is pushed through PriceCallback, so the caller learns the chosen price whenever that
 * row is drawn.
 */
package app.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listeners.PriceCallback
import app.chat.model.SelectableItem
import com.google.android.material.card.MaterialCardView
import com.torrolix.drpetsapp.R
import java.util.ArrayList

/**
 * context and subscriptions are exposed as plain JVM fields. A null list gives zero rows.
 */
class SubscriptionAdapter(
    @JvmField val context: Context?,
    @JvmField val subscriptions: ArrayList<SelectableItem>?,
    private val getPriceInterface: PriceCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return subscriptions?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val subscriptionHolder = holder as SubscriptionHolder
        val subscription = subscriptions?.get(position)
        subscriptionHolder.titleView.text = subscription?.title
        // String templates render null as the text "null", so missing months or limit values
        // appear that way in the subtitle.
        subscriptionHolder.subtitleView.text = "Consultation for " + (subscription?.months) + " months (Total ${subscription?.consultationsLimit} consultations)."
        // One of three price layouts is chosen in order. A discountedAmount wins first, then a
        // discountAmount, then positive night charges. Each string counts as absent when it is
        // null, empty, or "null" in any letter case.
        subscription?.let { subs ->
            if (TextUtils.isEmpty(subs.discountedAmount) || subs.discountedAmount == null || subs.discountedAmount?.equals(
                    "",
                    ignoreCase = true
                )!! || subs.discountedAmount?.isEmpty() == true || subs.discountedAmount.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                if (TextUtils.isEmpty(subs.discountAmount) || subs.discountAmount == null || subs.discountAmount?.equals(
                        "",
                        ignoreCase = true
                    )!! || subs.discountAmount?.isEmpty() == true || subs.discountAmount.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    // Integer.parseInt throws on null or non-numeric text, so nightCharges must
                    // hold a whole number whenever neither discount field is present.
                    if (Integer.parseInt(subs.nightCharges) <= 0) {
                        // Plain price: only the total is shown and all breakdown views are hidden.
                        // For example, symbol "$" and amount "500" give "$500".
                        subscriptionHolder.totalAmountView.text = "${subs.currencySymbol}${subs.amount}"
                        subscriptionHolder.viewDocView.visibility = GONE
                        subscriptionHolder.amountView.visibility = GONE
                        subscriptionHolder.discountView.visibility = GONE
                        subscriptionHolder.discountAmountView.visibility = GONE
                    } else {
                        // Night surcharge: amount "500" and nightCharges "100" show "$500", "+
                        // $100" and a total of "$600". The discount label also shows subs.discount
                        // here.
                        subscriptionHolder.discountView.visibility = VISIBLE
                        subscriptionHolder.discountView.text = subs.discount
                        subscriptionHolder.amountView.text = "${subs.currencySymbol}${subs.amount}"
                        subscriptionHolder.amountView.visibility = VISIBLE
                        subscriptionHolder.discountAmountView.text =
                            "+ ${subs.currencySymbol}${subs.nightCharges}"
                        subscriptionHolder.discountAmountView.visibility = VISIBLE
                        subscriptionHolder.totalAmountView.text = "${subs.currencySymbol}${Integer.parseInt(
                            subs.amount
                        ) + Integer.parseInt(subs.nightCharges)}"
                        subscriptionHolder.viewDocView.visibility = GONE
                    }
                } else {
                    // Flat discount: amount "500" and discountAmount "50" show "$500", "- $50" and
                    // a total of "$450". Both strings must parse as integers.
                    subscriptionHolder.discountView.text = subs.discount
                    subscriptionHolder.discountView.visibility = VISIBLE
                    subscriptionHolder.amountView.text = "${subs.currencySymbol}${subs.amount}"
                    subscriptionHolder.amountView.visibility = VISIBLE
                    subscriptionHolder.discountAmountView.text =
                        "- ${subs.currencySymbol}${subs.discountAmount}"
                    subscriptionHolder.discountAmountView.visibility = VISIBLE
                    subscriptionHolder.totalAmountView.text =
                        "${subs.currencySymbol}${Integer.parseInt(subs.amount) - Integer.parseInt(subs.discountAmount)}"
                    subscriptionHolder.viewDocView.visibility = GONE
                }
            } else {
                // Pre-discounted price: the original amount is struck through. The total is
                // discountedAmount parsed as a double, so "450" is shown as "$450.0".
                subscriptionHolder.discountView.visibility = GONE
                subscriptionHolder.amountView.text = "${subs.currencySymbol}${subs.amount}"
                subscriptionHolder.amountView.visibility = VISIBLE
                subscriptionHolder.amountView.paintFlags =
                    subscriptionHolder.amountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                subscriptionHolder.discountAmountView.visibility = GONE
                subscriptionHolder.totalAmountView.text =
                    "${subs.currencySymbol}${java.lang.Double.parseDouble(subs.discountedAmount!!)}"
                subscriptionHolder.viewDocView.visibility = GONE
            }
            // The price sent back is the text already set on totalAmountView, once as shown and
            // once with the symbol removed and trimmed. For example, "$450" yields "450". Apart
            // from id, currency code and symbol, the remaining arguments are empty strings, and
            // currencySymbol must be non-null.
            if (subs.isSelected) {
                getPriceInterface.onPriceLoaded(
                    subscriptionHolder.totalAmountView.text.toString().trim(),
                    subscriptionHolder.totalAmountView.text.toString()
                        .replace(subs.currencySymbol!!, "", false)
                        .trim(),
                    subs.id, "", "", "", "", subs.currencyCode, "", subs.currencySymbol
                )
                // The selected card gets a tinted background and a checked icon. The else branch
                // resets both, so a recycled holder does not keep the previous row's look.
                subscriptionHolder.priceCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        subscriptionHolder.priceCard.context,
                        R.color.light_medium_primary
                    )
                )
                subscriptionHolder.checkedIcon.setImageResource(R.drawable.ic_checked)
            } else {
                subscriptionHolder.priceCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        subscriptionHolder.priceCard.context,
                        R.color.white
                    )
                )
                subscriptionHolder.checkedIcon.setImageResource(R.drawable.ic_unchecked)
            }
        }
        // A fresh listener is attached on every bind so it captures this row's current position
        // and holder.
        subscriptionHolder.priceCard.setOnClickListener(
            SelectItemClickListener(
                this,
                position,
                subscriptionHolder
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_select_subscription, parent, false)
        return SubscriptionHolder(view)
    }

    /**
     * Finds each view of one inflated rv_select_subscription row once, when the holder is created.
     * priceCard is also exposed as a JVM field.
     */
    class SubscriptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField val priceCard: MaterialCardView = itemView.findViewById(R.id.cvPrice)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val discountView: TextView = itemView.findViewById(R.id.tvDiscount)
        val amountView: TextView = itemView.findViewById(R.id.tvAmt)
        val discountAmountView: TextView = itemView.findViewById(R.id.tvDiscountAmount)
        val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
        val totalAmountView: TextView = itemView.findViewById(R.id.tvAmount)
        val viewDocView: TextView = itemView.findViewById(R.id.tvViewDoc)
        val checkedIcon: ImageView = itemView.findViewById(R.id.ivChecked)
    }
}
