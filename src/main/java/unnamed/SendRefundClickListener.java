/*
 * Handles the two buttons of the refund screen: code 0 goes back and code 1 submits the typed
 * message. Submitting first checks that the trimmed message is not empty and marks the field with
 * an error if it is. A valid message then goes to one of two endpoints, chosen by the activity's
 * reasonId. "-1" posts a change-doctor request for the consultation with SendRefundDialogHandler
 * as callback, and any other reason posts a support chat message with SupportChatResponseHandler.
 * Both calls read the country code from shared preferences.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.api.ApiClient;
import app.callbacks2.SendRefundDialogHandler;
import app.callbacks2.SupportChatResponseHandler;
import app.config.PrefsHelper;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.SendRefundActivity;

import java.util.HashMap;

public final class SendRefundClickListener implements View.OnClickListener {
    /**
     * 0 runs the back action, 1 validates and sends the message, and anything else throws.
     */
    public final int action;
    /**
     * Cast to SendRefundActivity when used, and that activity supplies the message field,
     * reasonId, chatId and consultationId.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Code 0 skips this block and falls to onBackPressed at the end.
        int action = this.action;
        if (action != 0) {
            boolean isValid = true;
            if (action != 1) {
                // Codes other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            androidx.appcompat.widget.AppCompatEditText messageInput = ((SendRefundActivity) this.activity).messageInput;
            if (messageInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etMessage");
                throw null;
            }
            // Trimmed first, so a message of only spaces is treated as empty and rejected.
            String message = StringsKt.trim(String.valueOf(messageInput.getText())).toString();
            SendRefundActivity sendRefundActivity = (SendRefundActivity) this.activity;
            if (sendRefundActivity == null) {
                throw null;
            }
            // An empty message shows the empty_msg error on the field, while a non-empty one
            // clears any earlier error.
            if (message.length() == 0) {
                androidx.appcompat.widget.AppCompatEditText emptyMessageInput = sendRefundActivity.messageInput;
                if (emptyMessageInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMessage");
                    throw null;
                }
                String errorMessage = sendRefundActivity.getString(R.string.empty_msg);
                Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.empty_msg)");
                Intrinsics.checkNotNullParameter(emptyMessageInput, "onWhich");
                Intrinsics.checkNotNullParameter(errorMessage, "message");
                emptyMessageInput.setError(errorMessage);
                isValid = false;
            } else {
                androidx.appcompat.widget.AppCompatEditText validMessageInput = sendRefundActivity.messageInput;
                if (validMessageInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMessage");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(validMessageInput, "onWhich");
                validMessageInput.setError(null);
            }
            // When the message was rejected no request is sent, and the user sees the error on the
            // field.
            if (isValid) {
                String reasonId = ((SendRefundActivity) this.activity).reasonId;
                // A reason id of "-1" asks for another doctor instead of a support chat
                if (reasonId.hashCode() != 1444 || !reasonId.equals("-1")) {
                    SendRefundActivity sendRefundActivity2 = (SendRefundActivity) this.activity;
                    if (sendRefundActivity2 == null) {
                        throw null;
                    }
                    // The support-chat body ties the message to the user, chat and consultation,
                    // with the chosen reason sent as support_question_id.
                    HashMap<String, String> params = new HashMap<>();
                    Intrinsics.checkNotNullParameter("id", "key");
                    Context applicationContext = sendRefundActivity2.getApplicationContext();
                    SharedPreferences sharedPreferences;
                    // A missing id, context or preferences object sends an empty user_id rather
                    // than failing.
                    String userId = (applicationContext == null || (sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)) == null) ? null : sharedPreferences.getString("id", "");
                    if (userId == null) {
                        userId = "";
                    }
                    params.put("user_id", userId);
                    params.put("chat_id", sendRefundActivity2.chatId);
                    params.put("consultation_id", sendRefundActivity2.consultationId);
                    params.put("support_question_id", sendRefundActivity2.reasonId);
                    Intrinsics.checkNotNullParameter("country_code", "key");
                    Context applicationContext2 = sendRefundActivity2.getApplicationContext();
                    SharedPreferences sharedPreferences2;
                    String countryCode = (applicationContext2 == null || (sharedPreferences2 = applicationContext2.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)) == null) ? null : sharedPreferences2.getString("country_code", "");
                    if (countryCode == null) {
                        countryCode = "";
                    }
                    params.put("country_code", countryCode);
                    params.put("message", message);
                    ApiClient apiClient = ApiClient.instance;
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("api-key", "YOUR_API_KEY");
                    // SupportChatResponseHandler, built around the activity, handles the server's
                    // reply.
                    ApiClient.request$default(apiClient, sendRefundActivity2, 1, "users/support_chat", headers, params, true, false, false, null, new SupportChatResponseHandler(sendRefundActivity2), false, 1472);
                } else {
                    SendRefundActivity sendRefundActivity3 = (SendRefundActivity) this.activity;
                    if (sendRefundActivity3 == null) {
                        throw null;
                    }
                    // The change-doctor body sends the message as "remark" and carries no user or
                    // chat id, only the consultation and country code.
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("consultation_id", sendRefundActivity3.consultationId);
                    params2.put("remark", message);
                    params2.put("status", "5");
                    Intrinsics.checkNotNullParameter("country_code", "key");
                    Context applicationContext3 = sendRefundActivity3.getApplicationContext();
                    SharedPreferences sharedPreferences3;
                    String countryCode2 = (applicationContext3 == null || (sharedPreferences3 = applicationContext3.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)) == null) ? null : sharedPreferences3.getString("country_code", "");
                    if (countryCode2 == null) {
                        countryCode2 = "";
                    }
                    params2.put("country_code", countryCode2);
                    ApiClient apiClient2 = ApiClient.instance;
                    HashMap<String, String> headers2 = new HashMap<>();
                    headers2.put("api-key", "YOUR_API_KEY");
                    // SendRefundDialogHandler, built around the same activity, handles the reply
                    // to the change-doctor request.
                    ApiClient.request$default(apiClient2, sendRefundActivity3, 1, "users/change_doctor", headers2, params2, true, false, false, null, new SendRefundDialogHandler(sendRefundActivity3), false, 1472);
                }
            }
            // Returns so a submit never reaches the back action below.
            return;
        }
        ((SendRefundActivity) this.activity).onBackPressed();
    }

    /**
     * Binds the action code to its SendRefundActivity, and neither changes afterwards.
     */
    public SendRefundClickListener(int i, Object obj) {
        this.action = i;
        this.activity = obj;
    }
}
