/*
 * Handles the reply to a consult-again request from ChatActivity. A failure swaps the chat list
 * and spinner for an error text; a reply shows its message in a short Snackbar, and an
 * ActionCallback attached through SnackbarDismissCallback opens a fresh ChatActivity for the new
 * consultation when status is true, finishing the current one.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.ChatActivity;

import app.api.ApiCallback;
import app.callbacks.ActionCallback;
import app.config.SnackbarDismissCallback;

public final class ConsultAgainCallback extends ApiCallback {
    public final ChatActivity chatActivity;

    @Override // app.api.ApiCallback
    public void onError(Integer code, String reason) {
        ViewGroup chatRecyclerView = ChatActivity.getChatRecyclerView(this.chatActivity);
        TextView emptyView = ChatActivity.getEmptyView(this.chatActivity);
        ProgressBar progressBar = ChatActivity.getProgressBar(this.chatActivity);
        String string = this.chatActivity.getString(R.string.something_went_wrong);
        // 8 is View.GONE and 0 is View.VISIBLE, leaving only the empty view on screen.
        progressBar.setVisibility(8);
        chatRecyclerView.setVisibility(8);
        emptyView.setVisibility(0);
        emptyView.setText(string);
    }

    @Override // app.api.ApiCallback
    public void onSuccess(String response) {
        // Parsing and reading message happen before the try, so only building and showing the
        // Snackbar are inside it.
        final JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
        TextView textView = this.chatActivity.consultAgainView;
        JsonElement jsonElement = jsonObject.get("message");
        String asString = jsonElement.getAsString();
        // Once the snackbar is gone, open the new consultation if one was created
        ActionCallback actionCallback = new ActionCallback() {
            @Override // app.callbacks.ActionCallback
            public final void onAction() {
                // status is read only when onAction runs, so a false status leaves the user on the
                // current chat with just the message shown.
                JsonElement jsonElement2 = jsonObject.get("status");
                if (jsonElement2.getAsBoolean()) {
                    Intent intent = new Intent(ConsultAgainCallback.this.chatActivity.getApplicationContext(), ChatActivity.class);
                    JsonElement jsonElement3 = jsonObject.get("consultation_id");
                    // The three extras copy consultation_id, doctor_id and node_id into the keys
                    // consultationId, doctorId and chatNodeId the new ChatActivity is started
                    // with.
                    intent.putExtra("consultationId", jsonElement3.getAsString());
                    JsonElement jsonElement4 = jsonObject.get("doctor_id");
                    intent.putExtra("doctorId", jsonElement4.getAsString());
                    JsonElement jsonElement5 = jsonObject.get("node_id");
                    intent.putExtra("chatNodeId", jsonElement5.getAsString());
                    ConsultAgainCallback.this.chatActivity.startActivity(intent);
                    ConsultAgainCallback.this.chatActivity.finish();
                }
            }
        };
        try {
            // -1 is Snackbar.LENGTH_SHORT.
            Snackbar make = Snackbar.make(textView, asString, -1);
            make.addCallback(new SnackbarDismissCallback(actionCallback));
            make.show();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    public ConsultAgainCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
}
