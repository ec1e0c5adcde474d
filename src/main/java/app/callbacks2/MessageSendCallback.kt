/*
 * Handles the server's reply after a chat message is sent. On a true status it appends the
 * returned text as a new message stamped with the timestamp given at construction, refreshes the
 * list and clears the input. It disables sending when rating_count is zero, and it schedules
 * ChatDialogRunnable after three seconds once sending is off. It then attaches the message
 * listener if the device is online. A false status or an exception shows a snackbar instead.
 */
package app.callbacks2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import app.api.ApiCallback
import app.config.AppUtils
import app.chat.model.ChatMessage
import app.chat.model.TextMessage
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torrolix.drpetsapp.activities.ChatActivity

/**
 * The timestamp is nullable, but the success path needs it to be non-null.
 */
class MessageSendCallback(
    private val activity: ChatActivity,
    private val timestamp: Long?
) : ApiCallback() {

    override fun onSuccess(response: String) {
        try {
            val jsonObject = Gson().fromJson(response, JsonObject::class.java)
            if (jsonObject["status"].asBoolean) {
                // Both keys are required; a missing one or a wrong type throws into the catch.
                val messageText = jsonObject["messages"].asString
                val ratingCount = jsonObject["rating_count"].asInt

                val messageObj = TextMessage(
                    "",
                    messageText,
                    "", "", timestamp!!, "", null, "", ""
                )

                // Uses 1 as the fourth argument and the text message as the eighth, with every
                // other field null or empty.
                val chatMessage = ChatMessage(
                    "", "", "",
                    1, null, null, null,
                    messageObj, null, null, null, null, null, null, null, null, null, null
                )

                activity.messages.add(chatMessage)

                // Refresh recycler view and clear message input
                ChatActivity.getChatRecyclerView(activity).adapter?.notifyDataSetChanged()
                ChatActivity.getMessageInput(activity).setText("")
                ChatActivity.getChatRecyclerView(activity).scrollToPosition(
                    activity.messages.size - 1
                )

                // Only a zero count changes the flag; a nonzero count leaves sendEnabled as it was
                // and does not turn sending back on.
                if (ratingCount == 0) {
                    activity.sendEnabled = false
                }

                // The flag is set before posting, so later replies do not post the runnable again
                // while it stays true.
                if (!activity.sendEnabled && !activity.reminderScheduled) {
                    activity.reminderScheduled = true
                    // A no-argument Handler posts to the current thread's Looper, and the runnable
                    // runs after 3000 ms.
                    Handler().postDelayed(ChatDialogRunnable(activity), 3000L)
                }

                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // Runs on every successful reply, whatever the rating count.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    ChatActivity.attachMessageListener(activity, activity.lastMessageText)
                } else {
                    activity.showToast("Internet is disabled, please enable to view chat")
                }
            } else {
                AppUtils.instance.showSnackbar(
                    ChatActivity.getChatRecyclerView(activity),
                    jsonObject["message"].asString, Snackbar.LENGTH_SHORT, null, null
                )
            }
        } catch (e: Exception) {
            AppUtils.instance.showSnackbar(
                ChatActivity.getChatRecyclerView(activity),
                "" + e.localizedMessage, Snackbar.LENGTH_SHORT, null, null
            )
            e.message
        }
    }
}
