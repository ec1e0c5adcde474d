/*
 * Handles the server's reply to a change-of-doctor request made from ChatActivity. On a true
 * status it points the activity at new_doctor_id, empties its message list, refreshes the chat
 * list's adapter and calls sendQnaAnswer with an empty string; otherwise it shows the reply's
 * message in a CustomDialog whose OK closes it.
 */
package app.callbacks2;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.ChatActivity;

import app.api.ApiCallback;
import app.crop.CustomDialog;

public final class ChangeDoctorCallback extends ApiCallback {
    public final ChatActivity chatActivity;

    @Override // app.api.ApiCallback
    public void onSuccess(String response) {
        try {
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            JsonElement jsonElement = jsonObject.get("status");
            // If status or a later key is absent, get(...) returns null and the next call throws;
            // the catch then ends the method with no dialog shown.
            if (jsonElement.getAsBoolean()) {
                ChatActivity activity = this.chatActivity;
                JsonElement jsonElement2 = jsonObject.get("new_doctor_id");
                activity.doctorId = jsonElement2.getAsString();
                // Clearing before notifyDataSetChanged lets the list redraw empty; the null check
                // covers a list with no adapter set.
                this.chatActivity.messages.clear();
                RecyclerView.Adapter<?> adapter = ChatActivity.getChatRecyclerView(this.chatActivity).getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                this.chatActivity.sendQnaAnswer("");
                return;
            }
            ChatActivity activity = this.chatActivity;
            String string = this.chatActivity.getString(R.string.app_name);
            JsonElement jsonElement3 = jsonObject.get("message");
            String asString = jsonElement3.getAsString();
            String string2 = this.chatActivity.getString(com.torrolix.drpetsapp.R.string.ok);
            new CustomDialog(activity, string, asString, string2, null, false, new DismissDialogListener()).show();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    public ChangeDoctorCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
}
