/*
 * Opens the refund-sending screen for the tapped reason and passes extras for the reason's id,
 * title and refund flag and the adapter's chat and consultation ids. It then finishes the current
 * screen, so the adapter's context must be an Activity.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import app.chat.model.RefundReason
import com.torrolix.drpetsapp.activities.SendRefundActivity

class RefundReasonClickListener(
    private val adapter: RefundReasonAdapter,
    private val reason: RefundReason
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(adapter.context, SendRefundActivity::class.java)
        intent.putExtra("reasonId", reason.id)
        intent.putExtra("reasonText", reason.title)
        intent.putExtra("isRefund", reason.isRefund)
        intent.putExtra("chatId", adapter.chatId)
        intent.putExtra("consultationId", adapter.consultationId)
        adapter.context?.startActivity(intent)
        (adapter.context as Activity).finish()
    }
}
