/*
 * Shares a referral invitation through the system share chooser when the view is clicked, using
 * the code shown in owner.tvReferralCode.
 */
package app.fragments

import android.content.Intent
import android.view.View
import app.config.PrefsHelper
import com.torrolix.drpetsapp.R

class ReferralShareListener(private val owner: ReferAndEarnFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        var shareMsg = owner.getString(R.string.referral_msg, owner.tvReferralCode.text.toString().trim())

        val countryCode = owner.requireContext().applicationContext?.getSharedPreferences(
            PrefsHelper.prefsName,
            PrefsHelper.prefsMode
        )?.getString("country_code", "") ?: ""
        // Any stored country code other than this one, including an empty or missing one, replaces
        // the message with fixed text that has no referral code.
        if (countryCode != "+91") {
            shareMsg = "Hi,I strongly recommend to use DrPetsApp. Its helpful for every pet owner."
        }
        val context = owner.context
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT, context?.getString(R.string.app_name)
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg)
            // With no context attached, nothing is started and the click does nothing.
            context?.startActivity(Intent.createChooser(shareIntent, "Choose One"))
        } catch (e: Exception) {
        }
    }
}
