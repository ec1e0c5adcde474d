/*
 * Reads a JSON response about a doctor and a consultation and fills a ChatActivity with it. When
 * "status" is false, it shows the server's message in a snackbar. Otherwise it sets the header
 * views and the activity's flags, then appends a fixed sequence of ChatMessage cards to
 * activity.messages. After that it refreshes the adapter and schedules a scroll to the last item.
 * Without "price_list", it attaches the chat message listener when a network is connected. An
 * exception thrown along the way, such as a required key being absent, goes to the catch block,
 * and any cards appended before it stay in the list.
 */
package app.callbacks2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.text.TextUtils
import app.api.ApiCallback
import app.config.AppUtils
import app.chat.model.ChatMessage
import app.chat.model.ConsultationWork
import app.chat.model.CustomerRating
import app.chat.model.CustomerReviewModel
import app.chat.model.DoctorInfo
import app.chat.model.PriceModel
import com.bumptech.glide.Glide
import com.google.firebase.database.FirebaseDatabase
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.torrolix.drpetsapp.R
import com.torrolix.drpetsapp.activities.ChatActivity

class DoctorProfileHandler(activity: ChatActivity) : ApiCallback() {
    val activity: ChatActivity = activity
    override fun onSuccess(response: String) {
        try {
            val json = Gson().fromJson(response, JsonObject::class.java)
            // A false status takes the error path; a missing "status" key throws and is reported
            // by the catch block.
            if (!json.get("status").asBoolean) {
                val message = json.get("message").asString
                AppUtils.instance.showSnackbar(activity.chatRecyclerView,message, Snackbar.LENGTH_SHORT, null, null)
            } else {
                val obj = json.get("data").asJsonObject
                // The variable s first holds the value "1" to compare with doctor_status: only the
                // exact string "1" gives the online label, and "0", "" or anything else gives
                // offline. After this, s is reused to hold key names.
                var s = "1"
                val doctorStatus = obj["doctor_status"].asString
                val onlineStatus: String

                if (doctorStatus == s) {
                    onlineStatus = activity.getString(R.string.online)
                } else {
                    onlineStatus = activity.getString(R.string.offline)
                }

                // Shows the avatar URL in docPicView at 50x50, circle-cropped, with the app icon
                // shown while it loads.
                Glide.with(activity)
                    .load(obj["doctor_avatar"].asString)
                    .override(50, 50)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .circleCrop()
                    .into(activity.docPicView)

                activity.titleView.text = obj["doctor_name"].asString

                s = "consultation_going_on"
                // The key "consultation_going_on" is read without a has() check, so it must be
                // present.
                activity.chatOpen =
                    obj[s].asBoolean
                s = "consultation_feedback_given"
                // This key and "is_first" are optional; when either is absent, the activity keeps
                // its previous value.
                if (obj.has(s)) {
                    activity.docResponded =
                        obj[s].asBoolean
                }

                s = "is_first"
                if (obj.has(s)) {
                    val asString: String = obj[s].asString
                    activity.chatStatus = asString
                }

                s = "consultation_fee"
                // When the key is absent, the fee is an empty string, and that value goes into the
                // DoctorInfo card below.
                val fee = if (obj.has(s)) {
                    obj[s].asString
                } else {
                    ""
                }

                s = "payment"
                // Only the presence of "payment" counts, not its value: 0 is View.VISIBLE and 8 is
                // View.GONE. amountPaid must be set here, because the doctor card built below
                // reads it.
                if (obj.has(s)) {
                    activity.chatLayout.setVisibility(0)
                    activity.amountPaid=true
                } else {
                    activity.chatLayout.setVisibility(8)
                    activity.amountPaid=false
                }

                // doctorId is assigned before the card below uses doctorId!!. consultationId must
                // already be non-null on the activity, or that card throws.
                activity.doctorId =obj["doctor_id"].asString
                activity.consultationStatus = obj["consultation_status"].asString
                // Appends the doctor card with card kind 2, built from the response fields. Each
                // of these keys is required.
                activity.messages.add(ChatMessage(
                    null,
                    "",
                    "",
                    2,
                    DoctorInfo(
                        activity.doctorId!!,
                        obj["doctor_avatar"].asString,
                        activity.consultationId!!,
                        obj["license_no"].asString, onlineStatus, obj["doctor_name"].asString, obj["doctor_highest_qualification"].asString, obj["doctor_experience"].asString, obj["doctor_average_rating"].asString,
                        obj["currency_symbol"].asString,
                        fee, activity.amountPaid,
                        obj["doctor_is_verified"].asString,
                        obj["doctor_ratings_given_by"].asString,
                    ),
                    null, null, null, null, null, null, null, null, null, null, null, null,null
                )
                )

                // When "price_list" is present, a kind 13 item with an empty ConsultationWork is
                // added before the consultation-works card.
                if (obj.has("price_list")) {
                    activity.messages
                        .add(
                            ChatMessage(
                                null, "", "",
                                13, null,
                                null,
                                null,
                                null
                                ,null
                                , null,
                                null ,
                                null,
                                null,
                                null,
                                ConsultationWork()
                                ,null,
                                null,
                                null
                            )
                        )

                }

                // "consultation_works" must be an object that has both "title" and "image".
                val title = obj["consultation_works"].asJsonObject["title"].asString
                val image = obj["consultation_works"].asJsonObject["image"].asString
                activity.messages.add(ChatMessage(
                    null, "", "",
                    3, null, null, null, null
                    ,null
                    , null, null, null,null,null,
                    null, null,
                    ConsultationWork("12", title, image),
                    null
                )
                )

                var nameModAry : JsonArray
                // A non-array value skips the review card. If the key is absent, get returns null
                // and the isJsonArray call throws.
                if ((obj.get("customer_ratings")).isJsonArray) {
                    nameModAry = obj["customer_ratings"].asJsonArray
                    var customerRatings = ArrayList<CustomerRating>()

                    for (i in 0 until nameModAry.size()) {
                        val cusMod = nameModAry[i].asJsonObject
                        // Comments that are JSON null, empty, or the text "null" in any letter
                        // case are dropped. For example, the comments "Great", null and "NULL"
                        // yield one CustomerRating. The card is still added when every comment is
                        // dropped.
                        val check = if (cusMod["comment"].isJsonNull) null else cusMod["comment"].asString
                        if(TextUtils.isEmpty(check) || check == null ||
                            check.equals("", ignoreCase = true) || check.isEmpty() || check.equals("null", ignoreCase = true)){

                        }
                        else{
                            customerRatings.add(CustomerRating(
                                cusMod["id"].asString, cusMod["comment"].asString,
                                cusMod["user_name"].asString))
                        }

                    }

                    val cusR = CustomerReviewModel(activity.getString(R.string.our_customer_review), customerRatings)

                    activity.messages.add(ChatMessage(
                        null,
                        "",
                        "",
                        5,
                        null,
                        null,
                        null,
                        null,
                        cusR,
                        null,
                        null,
                        null, null,null,null,null,null,null
                    )
                    )
                }

                if(obj.has("price_list")){
                    var customerRatings = obj.get("price_list").asJsonArray
                    val fromJson = ArrayList<PriceModel>()
                    // The price array is parsed into PriceModel items through a Gson type token
                    // and added as a kind 6 card.
                    fromJson.addAll(Gson().fromJson(customerRatings, object : TypeToken<List<PriceModel?>?>() {}.type))
                    activity.messages.add(
                        ChatMessage(
                        null,
                        "",
                        "",
                        6,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null, null,null,null,null,null, fromJson
                    )
                    )
                }

                // When no adapter is set yet, only the list changes.
                val adapter = activity.chatRecyclerView.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }

                activity.messageInput.setText("")
                FirebaseDatabase.getInstance().goOnline()
                // The list holds at least the doctor card at this point, so after the 1000 ms
                // delay the scroll index is never below 0.
                Handler().postDelayed({
                    activity.chatRecyclerView.scrollToPosition(activity.messages.size - 1)}, 1000)

                // When "price_list" is present, neither the network check nor the listener runs.
                if(obj.has("price_list")){

                }else{
                    val cm =activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    var activeNetwork: NetworkInfo? =  cm.activeNetworkInfo
                    // A null activeNetworkInfo counts as not connected.
                    var isConnected: Boolean = activeNetwork?.isConnected == true
                    if (isConnected) {
                        ChatActivity.attachMessageListener(activity, "")
                    } else {
                        activity.showToast("Internet is disabled, please enable to view chat")
                    }
                }
            }
        }catch (e:Exception){
            // A null localizedMessage appears in the snackbar as the text "null".
            AppUtils.instance.showSnackbar(activity.chatRecyclerView,""+e.localizedMessage, Snackbar.LENGTH_SHORT, null, null)
        }
    }


}
