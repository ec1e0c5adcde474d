/*
 * Handles clicks on the chat screen, choosing a behaviour from the action code given at
 * construction and casting the held object to ChatActivity on each use. Code 0 opens the doctor's
 * profile, 1 goes back, and 2 asks the server for the doctor's online status. Code 3 checks the
 * typed message and sends it through sendMaskedMessage or sendQnaAnswer, depending on the
 * activity's amountPaid flag. Any other code throws a NullPointerException on click.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DoctorProfileActivity;

import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks2.ChatStatusCallback;
import app.config.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatEditText;

public final class ChatClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Must be a ChatActivity for every action; the field is typed Object and cast on each use, so
     * a wrong type fails only at click time.
     */
    public final Object activity;

    public ChatClickListener(int i, Object obj) {
        this.action = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((ChatActivity) this.activity).onBackPressed();
                return;
            } else if (i != 2) {
                if (i != 3) {
                    throw null;
                }

                ChatActivity chatActivity = (ChatActivity) this.activity;
                // The send button is disabled before the check and re-enabled below only when the
                // message counts as empty; the send paths leave it disabled.
                ChatActivity.getSendButton(chatActivity).setEnabled(false);
                String valueOf = StringsKt.trim(String.valueOf(ChatActivity.getMessageInput((ChatActivity) this.activity).getText())).toString();
                boolean isEmpty = TextUtils.isEmpty(valueOf);
                // Trimmed text that is empty or equals "null" in any letter case counts as empty,
                // e.g. "  NULL " trims to "NULL" and shows the snackbar instead of sending.
                if (isEmpty || StringsKt.equals(valueOf, "", true) || valueOf.length() == 0 || StringsKt.equals(valueOf, "null", true)) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                ChatActivity chatActivity2 = (ChatActivity) this.activity;
                if (!isEmpty) {
                    if (chatActivity2.amountPaid) {
                        // The text is read again from the field and trimmed, not taken from the
                        // value already checked; a null field throws an exception naming
                        // etMessage.
                        AppCompatEditText editText = chatActivity2.messageInput;
                        if (editText != null) {
                            ChatActivity.sendMaskedMessage(chatActivity2, StringsKt.trim(String.valueOf(editText.getText())).toString(), "");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("etMessage");
                            throw null;
                        }
                    } else {
                        AppCompatEditText editText2 = chatActivity2.messageInput;
                        if (editText2 != null) {
                            chatActivity2.sendQnaAnswer(StringsKt.trim(String.valueOf(editText2.getText())).toString());
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("etMessage");
                            throw null;
                        }
                    }
                } else {
                    ChatActivity.getSendButton(chatActivity2).setEnabled(true);
                    AppUtils appUtils = AppUtils.instance;
                    AppUtils.showSnackbarDefault(appUtils, ChatActivity.getMessageInput((ChatActivity) this.activity), "Please enter message", 0, null, null, 28);
                    return;
                }
            } else {
                ChatActivity chatActivity3 = (ChatActivity) this.activity;
                String str = chatActivity3.doctorId;
                // Both ids must be set; a null one throws here before any request is built.
                Intrinsics.checkNotNull(str);
                String str2 = ((ChatActivity) this.activity).consultationId;
                Intrinsics.checkNotNull(str2);

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("consultation_id", str2);
                hashMap.put("doctorId", str);
                ApiClient apiClient = ApiClient.instance;
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("api-key", "YOUR_API_KEY");
                ChatStatusCallback chatStatusCallback = new ChatStatusCallback(chatActivity3);
                boolean z = false;
                // ChatStatusCallback receives the reply to users/doctorOnlineStatus, which is sent
                // the consultation and doctor ids as the body and the api-key header.
                ApiClient.request$default(apiClient, chatActivity3, 1, "users/doctorOnlineStatus", hashMap2, hashMap, true, z, z, null, chatStatusCallback, false, 1472);
                return;
            }
        } else {
            Intent intent = new Intent(((ChatActivity) this.activity).getApplicationContext(), DoctorProfileActivity.class);
            // Extras are passed as they are, so null ids reach the profile screen as null.
            intent.putExtra("doctorId", ((ChatActivity) this.activity).doctorId);
            intent.putExtra("consultationId", ((ChatActivity) this.activity).consultationId);
            ((ChatActivity) this.activity).startActivity(intent);
        }
    }
}
