/*
 * Handles the server's reply to a doctor profile request for the chat screen. On a true status it
 * stores the doctor id on the activity, shows the doctor's avatar and name in the header, and
 * appends a doctor card to the chat list. If the reply has no price_list and the device is online,
 * it then attaches the message listener. A false status shows the server's message in a snackbar,
 * and any exception, such as a missing field, shows its localized message the same way. All list
 * and view state it changes belongs to the ChatActivity passed in.
 */
package app.callbacks2

import android.content.Context
import android.net.ConnectivityManager
import app.api.ApiCallback
import app.config.AppUtils
import app.chat.model.ChatMessage
import app.chat.model.DoctorInfo
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torrolix.drpetsapp.R
import com.torrolix.drpetsapp.activities.ChatActivity

/**
 * Keeps the target activity and the doctor id this request was made for; the id reaches the
 * activity only after a true status.
 */
class DoctorProfileCallback(
    private val activity: ChatActivity,
    private val doctorId: String
) : ApiCallback() {

    override fun onSuccess(response: String) {
        try {
            val responseJson = Gson().fromJson(response, JsonObject::class.java)
            if (responseJson["status"].asBoolean) {
                // Set before any data field is read, so if a later field is missing the id stays
                // set even though no card is added.
                activity.doctorId = doctorId

                val dataJson = responseJson["data"].asJsonObject
                val defaultDoctorStatus = activity.getString(R.string.offline)
                // Only the exact string "1" gives the online label; any other value, such as "0",
                // gives the offline label.
                val doctorStatus =
                    if (dataJson["doctor_status"].asString == "1") activity.getString(R.string.online) else defaultDoctorStatus

                val doctorAvatarUrl = dataJson["doctor_avatar"].asString
                // Loads the avatar at 50x50, cropped to a circle, with the launcher icon shown
                // until the image arrives.
                Glide.with(activity).load(doctorAvatarUrl).override(50, 50)
                    .placeholder(R.mipmap.ic_launcher_round).circleCrop().into(
                        activity.docPicView
                    )

                activity.titleView.text = dataJson["doctor_name"].asString

                // consultation_fee is the only optional field here, and an absent key gives an
                // empty string; every other key read below is required, and a missing one throws
                // into the catch.
                val consultationFee =
                    if (dataJson.has("consultation_fee")) dataJson["consultation_fee"].asString else ""
                val doctorInfo = DoctorInfo(
                    dataJson["doctor_id"].asString,
                    dataJson["doctor_avatar"].asString,
                    activity.consultationId!!,
                    dataJson["license_no"].asString,
                    doctorStatus,
                    dataJson["doctor_name"].asString,
                    dataJson["doctor_highest_qualification"].asString,
                    dataJson["doctor_experience"].asString,
                    dataJson["doctor_average_rating"].asString,
                    dataJson["currency_symbol"].asString,
                    consultationFee,
                    activity.amountPaid,
                    dataJson["doctor_is_verified"].asString,
                    dataJson["doctor_ratings_given_by"].asString
                )

                // Built with 2 as the fourth argument and the doctor info as the fifth; all other
                // fields are empty strings or null.
                val chatMessage = ChatMessage(
                    "", "", "", 2, doctorInfo, null, null, null, null,
                    null, null, null, null, null, null, null, null, null
                )
                activity.messages.add(chatMessage)

                // Refresh recycler view and clear message input
                ChatActivity.getChatRecyclerView(activity).adapter?.notifyDataSetChanged()
                ChatActivity.getMessageInput(activity).setText("")
                // Notifying first lets the new row exist before scrolling; with 5 messages this
                // scrolls to index 4.
                ChatActivity.getChatRecyclerView(activity).scrollToPosition(
                    activity.messages.size - 1
                )

                // When price_list is present, the method ends here without attaching the listener.
                if (!dataJson.has("price_list")) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        ChatActivity.attachMessageListener(activity, activity.lastMessageText)
                    } else {
                        activity.showToast("Internet is disabled, please enable to view chat")
                    }
                }
            } else {
                AppUtils.instance.showSnackbar(
                    ChatActivity.getChatRecyclerView(activity),
                    responseJson["message"].asString, Snackbar.LENGTH_SHORT, null, null
                )
            }
        } catch (e: Exception) {
            // localizedMessage can be null, and concatenating it with "" turns that into the text
            // "null".
            AppUtils.instance.showSnackbar(
                ChatActivity.getChatRecyclerView(activity),
                "" + e.localizedMessage, Snackbar.LENGTH_SHORT, null, null
            )
            e.message
        }
    }
}
