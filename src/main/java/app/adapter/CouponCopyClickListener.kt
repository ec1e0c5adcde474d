/*
 * Copies the coupon code shown in a bound coupon row to the system clipboard when the row is
 * clicked. It then confirms the copy with a short snackbar anchored to that code view.
 */
package app.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.config.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.torrolix.drpetsapp.R

class CouponCopyClickListener(
    private val adapter: CouponsAdapter,
    private val couponHolder: CouponsAdapter.CouponViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val clipboard = adapter.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the app name followed by " Coupon Code". The copied text is whatever
        // the holder's code view currently shows, so it follows the last bind.
        val clip = ClipData.newPlainText(
            adapter.context!!.getString(R.string.app_name) + " Coupon Code",
            couponHolder.couponCodeView.text
        )
        clipboard.setPrimaryClip(clip)
        AppUtils.instance.showSnackbar(
            couponHolder.couponCodeView, adapter.context!!.getString(
                com.torrolix.drpetsapp.R.string.coupon_code_copied
            ), Snackbar.LENGTH_SHORT, null, null
        )
    }
}
