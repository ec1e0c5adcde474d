/*
 * Runs when a chat confirm dialog returns a caption. It dismisses the dialog and posts the caption
 * into the chat as a placeholder marked "uploading". It then JPEG-compresses the held bitmap at
 * quality 100 and Base64-encodes it. Finally it posts the image with the chat node id and the new
 * chat id to users/upload_image, and ImageUploadResponseHandler receives the reply.
 */
package app.callbacks2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Base64;

import app.api.ApiClient;
import app.callbacks3.DialogConfirmListener;
import app.util.Builders;

import com.torrolix.drpetsapp.activities.ChatActivity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ChatImageUploader implements DialogConfirmListener {
   public final Bitmap bitmap;
   public final ChatActivity chatActivity;

   @Override
   public void onDialogResult(Dialog dialog, final String message) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      Intrinsics.checkNotNullParameter(message, "message");
      dialog.dismiss();
      // The returned id ties the upload to this placeholder message, so it has to exist before the
      // params are filled.
      String chatId = ChatActivity.sendMaskedMessage(this.chatActivity, message, "uploading");
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      Bitmap image = this.bitmap;
      // A null bitmap leaves the stream empty, and the request still goes out with no image bytes.
      if (image != null) {
         image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      }

      // Flag 0 is Base64.DEFAULT, so the encoded text contains line breaks.
      String encoded = Base64.encodeToString(stream.toByteArray(), 0);
      Intrinsics.checkNotNullParameter("Encoded", "tag");
      ChatActivity activity = this.chatActivity;
      Intrinsics.checkNotNullExpressionValue(encoded, "encoded");
      HashMap params = new HashMap<>();
      String firebaseId = activity.chatNodeId;
      // The activity must already hold a chat node id; a null here throws before any request is
      // sent.
      Intrinsics.checkNotNull(firebaseId);
      params.put("firebase_id", firebaseId);
      params.put("chat_id", chatId);
      params.put("chat_image_64", encoded);
      ApiClient.request$default(ApiClient.instance, activity, 1, "users/upload_image",
            Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, false, false, false, null,
            new ImageUploadResponseHandler(), false, 1472);
   }

   public ChatImageUploader(ChatActivity chatActivity, Bitmap bitmap) {
      this.chatActivity = chatActivity;
      this.bitmap = bitmap;
   }
}
