/*
 * Parses the dashboard home response and fills the DashboardFragment's slider, pet category and
 * recent consultation lists, then refreshes their adapters. Each recent consultation gets a
 * Firebase listener on its chatMetaData node, and that listener attaches a ReadByListener to the
 * chat's latest messages, which updates the item's last message, sent time and read flag. Each
 * listener registration also adds a removal Runnable to fragment.chatListeners, which the fragment
 * runs to detach them. The lists are appended to and never cleared here, so they must be empty on
 * entry to avoid duplicates. When the response marks the account inactive, the user is signed out
 * and sent back to SplashActivity.
 */
package app.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.torrolix.drpetsapp.R
import com.torrolix.drpetsapp.activities.SplashActivity
import app.api.ApiCallback
import app.chat.model.BannerItem
import app.chat.model.ConsultationModel
import app.chat.model.PetCategoryModel
import app.config.AppUtils
import app.config.PrefsHelper

/**
 * Receives the raw JSON body; any parse error or missing field throws inside the try and ends up
 * as a snackbar showing the exception message.
 */
class HomeDataResponseHandler(val fragment: DashboardFragment) : ApiCallback() {
    override fun onSuccess(response: String) {
        try {
            // A missing required key makes get() return null, so the following as* call throws and
            // the outer catch handles it.
            val responseObj = Gson().fromJson(response, JsonObject::class.java)
            if (responseObj.get("status").asBoolean) {

                val sliderArray = responseObj.get("sliders").asJsonArray
                for (i in 0 until sliderArray.size()) {
                    val singleObject = sliderArray[i].asJsonObject

                    fragment.sliderItems.add(
                        BannerItem(
                            singleObject.get("id").asString,
                            responseObj.get("sliders_image_base_url").asString + singleObject.get("slider_image").asString,
                            singleObject.get("action_url").asString
                        )
                    )

                }
                fragment.sliderAdapter?.notifyDataSetChanged()
                // Auto-cycling starts only after the slider items have been added and the adapter
                // notified.
                fragment.imageSlider.startAutoCycle()
                fragment.imageSlider.setIndicatorAnimation(IndicatorAnimations.WORM) // set indicator animation
                fragment.imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)

                val categoryArray = responseObj.get("parentcategories").asJsonArray
                for (i in 0 until categoryArray.size()) {
                    // Preferences are reread for every category; context!! throws if the fragment
                    // is detached, which the outer catch turns into a snackbar.
                    val singleObject = categoryArray[i].asJsonObject
                    // find the current language from shared prefs
                    val sharedPreferences: SharedPreferences? =
                        fragment.context!!.applicationContext?.getSharedPreferences(
                            PrefsHelper.prefsName,
                            PrefsHelper.prefsMode
                        )
                    // Any stored value other than "hi", including a missing one, selects the
                    // "name" key.
                    val isHindi =
                        (sharedPreferences?.getString("currentLanguage", "")
                            ?: "") == "hi" // Check if the current language is Hindi

                    // Dynamically choose the key based on the language
                    val key = if (isHindi) "hindi_name" else "name"

                    // Safely extract the value or set to an empty string
                    val categoryName = if (!singleObject.has(key)) "" else try {
                        singleObject.get(key).asString.trim() // Remove surrounding whitespace
                    } catch (e: Exception) {
                        "" // Fallback to empty string if there's an error
                    }


                    // pets_added is read from the response root, so every category carries the
                    // same count.
                    fragment.petCategories.add(
                        PetCategoryModel(
                            singleObject.get("id").asString,
                            responseObj.get("categories_image_base_url").asString + singleObject.get(
                                "image"
                            ).asString,
                            categoryName,
                            responseObj.get("pets_added").asInt
                        )
                    )
                }
                fragment.rvPetCategory.adapter?.notifyDataSetChanged()

                // Each entry is mapped whole into ConsultationModel by Gson, so its fields must
                // match the JSON keys.
                val consultationsArray = responseObj.get("recent_consultation").asJsonArray

                // An empty list hides the recycler and shows the empty-state text instead.
                if (consultationsArray.size() > 0) {
                    for (i in 0 until consultationsArray.size()) {
                        val consultationItem = consultationsArray[i]
                        val blogItem: ConsultationModel =
                            Gson().fromJson(consultationItem, ConsultationModel::class.java)

                        // The metadata node is keyed by the consultation id, while the messages
                        // path below uses nodeId.
                        val chatMetaDatalistener =
                            FirebaseDatabase.getInstance().getReference("chatMetaData")
                                .child(blogItem.id)
                        // This listener stays attached and fires again on every change to the
                        // node, until the dashboard reloads or its view is destroyed.
                        val metaDataListener = chatMetaDatalistener.addValueEventListener(
                            ChatMetaDataListener(
                                blogItem,
                                size = consultationsArray.size()
                            )
                        )
                        // The Runnable keeps both the reference and the returned listener, so it
                        // removes exactly this registration.
                        fragment.chatListeners.add(Runnable { chatMetaDatalistener.removeEventListener(metaDataListener) })



                        // The item is added to the shared list that the listeners later sort and
                        // trim, and their size check counts it.
                        fragment.recentConsultations.add(blogItem)
                    }

                    fragment.rvRecentConsultation.adapter?.notifyDataSetChanged()
                } else {
                    fragment.rvRecentConsultation.visibility = View.GONE
                    fragment.tvEmptyViewConsultation.visibility = View.VISIBLE
                    fragment.tvEmptyViewConsultation.text =
                        fragment.getString(R.string.no_consulation_available_right_now)
                }

                // Compared as text, so both the number 1 and the string "1" keep the session; any
                // other value logs out.
                val active = responseObj.get("active")
                if(active.asString != "1"){
                    // logout from application
                    val sharedPreferences = fragment.context?.applicationContext?.getSharedPreferences(
                        PrefsHelper.prefsName, PrefsHelper.prefsMode
                    )?.edit()
                    // Clearing wipes every stored preference, including the saved language.
                    sharedPreferences?.clear()
                    sharedPreferences?.apply()
                    FirebaseAuth.getInstance().signOut()

                    var intent = Intent(fragment.context, SplashActivity::class.java)
                    // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task, so the
                    // dashboard is not left on the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    fragment.context?.startActivity(intent)


                }

            } else {
                // With status false, the server's "data" text is shown as the message.
                AppUtils.instance.showSnackbar(
                    fragment.view,
                    responseObj.get("data").asString, Snackbar.LENGTH_SHORT, null, null
                )
            }
        } catch (e: Exception) {
            AppUtils.instance.showSnackbar(
                fragment.view,
                e.localizedMessage + "", Snackbar.LENGTH_SHORT, null, null
            )
        }

    }

    /**
     * Tracks one consultation; size is the number of consultations in the response, used to tell
     * when the shared list is complete.
     */
    inner class ChatMetaDataListener(
        private val blogItem: ConsultationModel, private val size: Int
    ) :
        ValueEventListener {
        // This item's messages query: a metadata change moves the one listener there, and the
        // dashboard removes it when it reloads or its view is destroyed.
        private var messages: Query? = null
        /**
         * One ReadByListener instance per item, so a single removal call detaches it from
         * whichever query holds it.
         */
        private val readByListener = ReadByListener()

        /**
         * Registered once at construction; if no messages query was attached yet, the Runnable
         * does nothing.
         */
        init {
            fragment.chatListeners.add(Runnable { messages?.removeEventListener(readByListener) })
        }

        override fun onDataChange(chatMetaDataSnapshot: DataSnapshot) {
            if (chatMetaDataSnapshot.value != null) {
                // The node is read as a map of its child fields.
                val map = chatMetaDataSnapshot.value as HashMap<*, *>

                var sentTime: Long = 0
                var userSentTime: Long = 0

                // A missing or non-numeric time leaves the value at 0.
                try {
                    sentTime = map["doctorSendTime"].toString().toLong()
                } catch (_: Exception) {

                }

                try {
                    userSentTime = map["userSendTime"].toString().toLong()
                } catch (_: Exception) {

                }

                // The later of the two times wins, e.g. doctor 1700 and user 1650 gives 1700;
                // equal times leave sentTime unchanged.
                if (sentTime > userSentTime) {
                    blogItem.sentTime = sentTime
                } else if (userSentTime > sentTime) {
                    blogItem.sentTime = userSentTime
                }

                // A missing lastMsg becomes the text "null" through toString.
                blogItem.lastMsg = (map["lastMsg"].toString())

                val messagesListener =
                    FirebaseDatabase.getInstance().getReference("messages")
                        .child(blogItem.nodeId).child("messages")

                val query: Query = messagesListener.orderByKey().limitToLast(5)
                // Keys are ordered, so this reads the 5 newest messages by key. Each metadata
                // callback moves the one listener here, which then reads the messages again.
                messages?.removeEventListener(readByListener)
                messages = query
                query.addValueEventListener(readByListener)

            }
        }

        override fun onCancelled(error: DatabaseError) {

        }


        inner class ReadByListener :
            ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Children arrive in key order, and each message with a readBy map overwrites
                // isRead. So the newest such message decides, e.g. if m5 has no readBy and m4's
                // readBy holds the user, isRead is true.
                for (objSnapshot in snapshot.children) {
                    if (objSnapshot.value != null) {
                        try {
                            val subMap = objSnapshot.value as HashMap<*, *>

                            if (subMap["readBy"] != null) {
                                val readBy = subMap["readBy"] as HashMap<*, *>
                                // The message counts as read when the user's contact is a key in
                                // its readBy map.
                                if (readBy[fragment.userContact] != null) {
                                    blogItem.isRead = true

                                } else {
                                    blogItem.isRead = false
                                }

                                // The adapter is refreshed once for each message that has a readBy
                                // map.
                                fragment.rvRecentConsultation.adapter?.notifyDataSetChanged()

                            }

                        } catch (e: Exception) {

                        }
                    }
                }

                // Sorting runs on every callback of every item, so the order follows the latest
                // known sent times.
                fragment.recentConsultations.sortWith(SentTimeComparator)


                // Trimming waits until the list holds as many items as the response delivered,
                // i.e. every consultation has been added.
                if (size == fragment.recentConsultations.size) {

                    // Keeps the first three after sorting, e.g. five consultations are cut down to
                    // indices 0, 1 and 2.
                    if (fragment.recentConsultations.size > 3) {
                        val temp = ArrayList<ConsultationModel>()
                        for (i in 0..2) {
                            temp.add(fragment.recentConsultations.get(i))
                        }
                        fragment.recentConsultations.clear()
                        fragment.recentConsultations.addAll(temp)
                    }

                    fragment.rvRecentConsultation.adapter?.notifyDataSetChanged()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        }

    }

    // Orders consultations by sent time, newest first
    private object SentTimeComparator : Comparator<ConsultationModel> {
        /**
         * The arguments are swapped (p1 against p0) to give descending order, and the comparison
         * is done on the string form of sentTime.
         */
        override fun compare(p0: ConsultationModel, p1: ConsultationModel): Int {
            return ((p1.sentTime.toString().compareTo(p0.sentTime.toString())))
        }
    }

}
