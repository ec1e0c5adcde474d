/*
 * Turns the consultations API reply into ConsultationModel items in the fragment's list, and
 * switches between the list, the empty-text view and the progress bar. For each item, a listener
 * on its chatMetaData node sets sentTime and lastMsg. It then attaches a second listener,
 * replacing any earlier one, on the last five messages of the item's nodeId; that listener sets
 * isRead, sorts fragment.items and refreshes the adapter. Each item registers a Runnable in
 * fragment.chatListeners that detaches both listeners, so updates continue until the fragment runs
 * those Runnables. Every failure path hides the list and shows a message in emptyView.
 */
package app.fragments

import android.view.View
import app.api.ApiCallback
import app.chat.model.ConsultationModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torrolix.drpetsapp.R

/**
 * Fills RecentConsultationsFragment's list from the consultations API response. Each item then gets live
 * Firebase listeners that update its time, last message and read state in place.
 */
class ConsultationCallback(private val fragment: RecentConsultationsFragment) :
    ApiCallback() {
    override fun onSuccess(response: String) {
        try {
            val apiResponse = Gson().fromJson(response, JsonObject::class.java)
            // A reply without "status", or one that cannot be parsed, throws here and ends in the
            // catch below with the generic error text.
            val isSuccess = apiResponse["status"].asBoolean

            if (isSuccess) {
                val dataArray = apiResponse["data"].asJsonArray

                if (dataArray.size() > 0) {
                    val size = dataArray.size()

                    // Each element becomes its own ConsultationModel object. The listeners below
                    // capture that same object and change its fields later.
                    for (i in 0..size - 1) {
                        val itemObj = Gson().fromJson(dataArray.get(i), ConsultationModel::class.java)


                        // Metadata is read per consultation from chatMetaData/<id>, so an item
                        // whose id has no node keeps the values the API gave it.
                        val dbRef =
                            FirebaseDatabase.getInstance().getReference("chatMetaData")
                                .child(itemObj.id)
                        // addValueEventListener stays attached and runs again on every change to
                        // this node, until the fragment's view is destroyed.
                        dbRef.addValueEventListener(object : ValueEventListener {
                            // This item's messages query and listener: a metadata change replaces
                            // them, and leaving the list removes them with this listener.
                            var messages: Query? = null
                            var messagesListener: ValueEventListener? = null

                            init {
                                // The Runnable reads messages and messagesListener only when it
                                // runs, so it removes whichever messages listener is current at
                                // that time, not the one from the first change.
                                fragment.chatListeners.add(Runnable {
                                    dbRef.removeEventListener(this)
                                    messagesListener?.let { messages?.removeEventListener(it) }
                                })
                            }

                            override fun onDataChange(snapshot: DataSnapshot) {
                                // A deleted or absent metadata node changes nothing and attaches
                                // no messages listener.
                                if (snapshot.value != null) {
                                    val childValues: HashMap<String, Any> =
                                        snapshot.value as HashMap<String, Any>
                                    // A missing key gives the text "null", which fails toLong and
                                    // counts as 0, like any other non-numeric value.
                                    val userSendTime =
                                        try {
                                            childValues["userSendTime"].toString().toLong()
                                        } catch (e: Exception) {
                                            0L
                                        }
                                    val doctorSendTime =
                                        try {
                                            childValues["doctorSendTime"].toString().toLong()
                                        } catch (e: Exception) {
                                            0L
                                        }
                                    // Use the most recent send time of either side
                                    if (doctorSendTime > userSendTime) {
                                        // Equal times, such as both missing (0 and 0), leave
                                        // sentTime as the API set it. For example, userSendTime
                                        // 1200 and doctorSendTime 900 set it to 1200.
                                        itemObj.sentTime = doctorSendTime
                                    } else if (userSendTime > doctorSendTime) {
                                        itemObj.sentTime = userSendTime
                                    }
                                    // A missing lastMsg key stores the text "null".
                                    val read = childValues["lastMsg"].toString()
                                    itemObj.lastMsg = read

                                    // Each metadata change replaces the listener on the same
                                    // messages query, which then reads the messages again.
                                    val db =
                                        FirebaseDatabase.getInstance().getReference("messages")
                                            .child(itemObj.nodeId).child("messages").orderByKey()
                                            .limitToLast(5)
                                    // Without this removal, each metadata change would add one
                                    // more live listener on the messages, and each of them would
                                    // run the block below.
                                    messagesListener?.let { messages?.removeEventListener(it) }
                                    messages = db
                                    // addValueEventListener returns the listener it was given. It
                                    // is kept so that the next change or the cleanup Runnable can
                                    // remove it.
                                    messagesListener = db.addValueEventListener(object : ValueEventListener {
                                        override fun onDataChange(snapshot: DataSnapshot) {
                                            // Children arrive in key order, and each message with
                                            // readBy overwrites isRead, so the last of the five
                                            // that has readBy decides. For example, if only the
                                            // fourth message has readBy and it holds fullPhone,
                                            // isRead is true.
                                            snapshot.children.forEach { itemi ->
                                                if (itemi.value != null) {
                                                    try {
                                                        val childValues1: HashMap<String, Any> =
                                                            itemi.value as HashMap<String, Any>
                                                        // Messages without readBy leave isRead as it was.
                                                        if (childValues1["readBy"] != null) {
                                                            val map =
                                                                childValues1["readBy"] as HashMap<String, String>
                                                            // Read when the current user's phone is in readBy
                                                            val isRead = map[fragment.fullPhone] != null
                                                            itemObj.isRead = isRead
                                                            fragment.recyclerView.adapter?.notifyDataSetChanged()
                                                        }

                                                    } catch (e: Exception) {

                                                    }
                                                }
                                            }
                                            // Newest conversation first
                                            fragment.items.sortWith(SentTimeComparator)
                                            // Because the sort runs here, the list order follows
                                            // sentTime each time a messages update arrives, not
                                            // only after the API load.
                                            fragment.recyclerView.adapter?.notifyDataSetChanged()
                                        }

                                        override fun onCancelled(error: DatabaseError) {

                                        }
                                    })
                                }
                            }

                            override fun onCancelled(error: DatabaseError) {

                            }
                        })


                        // Items are appended in the API's order and are reordered only when a
                        // messages listener fires.
                        fragment.items.add(itemObj)

                    }
                    // One refresh after the loop shows all items at once; later changes come from
                    // the listeners.
                    fragment.recyclerView.adapter?.notifyDataSetChanged()

                    fragment.recyclerView.visibility = View.VISIBLE
                    fragment.emptyView.visibility = View.GONE
                    fragment.progressBar.visibility = View.GONE

                } else {
                    // An empty data array is a success with nothing to show, so the fixed
                    // no-consultation text replaces the list.
                    fragment.recyclerView.visibility = View.GONE
                    fragment.emptyView.visibility = View.VISIBLE
                    fragment.progressBar.visibility = View.GONE
                    fragment.emptyView.text =
                        fragment.getString(R.string.no_consulation_available_right_now)
                }
            } else {
                fragment.recyclerView.visibility = View.GONE
                fragment.emptyView.visibility = View.VISIBLE
                fragment.progressBar.visibility = View.GONE
                // On a false status, data is expected to hold the text to show. A non-string data
                // throws and falls through to the generic message.
                fragment.emptyView.text = apiResponse["data"].asString
            }
        } catch (e: Exception) {
            // Any exception thrown above ends here. Items added before the failure stay in
            // fragment.items, but the list is hidden.
            fragment.recyclerView.visibility = View.GONE
            fragment.emptyView.visibility = View.VISIBLE
            fragment.progressBar.visibility = View.GONE
            fragment.emptyView.text =
                fragment.getString(R.string.something_went_wrong)

            e.localizedMessage
        }
    }

    override fun onError(code: Int?, reason: String) {
        // The HTTP code and reason are not used, so a failed request looks the same to the user as
        // a reply that could not be parsed.
        fragment.recyclerView.visibility = View.GONE
        fragment.emptyView.visibility = View.VISIBLE
        fragment.progressBar.visibility = View.GONE
        fragment.emptyView.text = fragment.getString(R.string.something_went_wrong)
    }
}
