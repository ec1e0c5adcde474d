/*
 * Interprets a chat-status reply for ChatActivity and picks one of three outcomes. When status and
 * is_online are both true it offers a ConsultAgainDialog, and the chosen item's data goes to
 * ChatActivity.requestConsultAgain. When status is true but is_online is false, or status is
 * false, it shows the text under the messages key in a CustomDialog whose Okay button leaves the
 * chat for the dashboard. An exception from parsing or a missing key is caught, leaving the screen
 * unchanged.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.api.ApiCallback;
import app.callbacks.DialogListener;
import app.crop.ConsultAgainDialog;
import app.crop.CustomDialog;
import app.callbacks3.CategoryListener;

public final class ChatStatusCallback extends ApiCallback {
    public final ChatActivity chatActivity;

    @Override // app.api.ApiCallback
    public void onSuccess(String response) {
        CustomDialog customDialog;
        try {
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            JsonElement jsonElement = jsonObject.get("status");
            if (jsonElement.getAsBoolean()) {
                JsonElement jsonElement2 = jsonObject.get("is_online");
                // Returning here makes the consult-again dialog the only UI shown for an online
                // status.
                if (jsonElement2.getAsBoolean()) {
                    new ConsultAgainDialog(this.chatActivity, new CategoryListener() {
                        @Override // app.callbacks3.CategoryListener
                        public void onItemChosen(String id, String selectedData) {
                            // selectedData, not id, is what is sent to requestConsultAgain.
                            super.onItemChosen(id, selectedData);
                            ChatActivity.requestConsultAgain(ChatStatusCallback.this.chatActivity, selectedData);
                        }
                    }).show();
                    return;
                }
                ChatActivity activity = this.chatActivity;
                String string = this.chatActivity.getString(R.string.app_name);
                // This branch reads the key messages, not message as the other callbacks here do;
                // if the reply lacks it, getAsString on null throws and the catch skips the
                // dialog.
                JsonElement jsonElement3 = jsonObject.get("messages");
                String asString = jsonElement3.getAsString();
                String string2 = this.chatActivity.getString(com.torrolix.drpetsapp.R.string.okay);
                customDialog = new CustomDialog(activity, string, asString, string2, null, false, new DialogListener() {
                    @Override // app.callbacks.DialogListener
                    public void onNo(Dialog dialog) {
                    }

                    @Override // app.callbacks.DialogListener
                    public void onYes(Dialog dialog) {
                        // Dismissing before finish() closes the dialog while its activity is still
                        // alive.
                        dialog.dismiss();
                        // Go back to the dashboard with a cleared task
                        Intent intent = new Intent(ChatStatusCallback.this.chatActivity, DashboardActivity.class);
                        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP and 268435456 is
                        // FLAG_ACTIVITY_NEW_TASK, so an existing DashboardActivity is brought
                        // forward with the activities above it removed rather than a second copy
                        // stacked.
                        intent.addFlags(67108864);
                        intent.addFlags(268435456);
                        ChatStatusCallback.this.chatActivity.startActivity(intent);
                        ChatStatusCallback.this.chatActivity.finish();
                    }
                });
                customDialog.show();
                return;
            }
            // A false status takes the same path as the offline case: the messages text, an Okay
            // button, and on Yes a cleared return to the dashboard.
            ChatActivity activity = this.chatActivity;
            String string3 = this.chatActivity.getString(R.string.app_name);
            JsonElement jsonElement4 = jsonObject.get("messages");
            String asString2 = jsonElement4.getAsString();
            String string4 = this.chatActivity.getString(com.torrolix.drpetsapp.R.string.okay);
            new CustomDialog(activity, string3, asString2, string4, null, false, new DialogListener() {
                @Override // app.callbacks.DialogListener
                public void onNo(Dialog dialog) {
                }

                @Override // app.callbacks.DialogListener
                public void onYes(Dialog dialog) {
                    dialog.dismiss();
                    // Go back to the dashboard with a cleared task
                    Intent intent = new Intent(ChatStatusCallback.this.chatActivity, DashboardActivity.class);
                    intent.addFlags(67108864);
                    intent.addFlags(268435456);
                    ChatStatusCallback.this.chatActivity.startActivity(intent);
                    ChatStatusCallback.this.chatActivity.finish();
                }
            }).show();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    public ChatStatusCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
}
