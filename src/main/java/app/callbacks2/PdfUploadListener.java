/*
 * Reports the outcome of a chat PDF upload in a dialog. On failure it also writes an error text
 * into the Firebase Realtime Database at messages/chatNodeId/messages/messageId/error, so the
 * failed message entry carries that text. The chat node id is read from the activity when the
 * result arrives, while the message id is fixed at construction.
 */
package app.callbacks2;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.torrolix.drpetsapp.activities.ChatActivity;
import app.network.upload.UploadListener;
import app.network.upload.UploadResponse;
import app.ui.DialogHelper;

import java.util.Objects;

public final class PdfUploadListener implements UploadListener {
	@Override
	public final void onResult(UploadResponse result) {
		if (result.success) {
			DialogHelper.show(chatActivity, "PDF Uploaded", "PDF uploaded successfully", true, true);
		} else {
			DialogHelper.show(chatActivity, "PDF Upload error", "PDF not uploaded", true, true);

			FirebaseDatabase instance = FirebaseDatabase.getInstance();
			DatabaseReference chatMetaDataDR = instance.getReference("messages");
			String chatNodeId = chatActivity.chatNodeId;
			// A null chat node id throws NullPointerException here, after the dialog is shown but
			// before any database write.
			Objects.requireNonNull(chatNodeId);
			DatabaseReference errorQuery = chatMetaDataDR.child(chatNodeId).child("messages").child(messageId);

			errorQuery.child("error").setValue("PDF upload failed. Please retry.");
		}
	}

	public final ChatActivity chatActivity;
	public final String messageId;

	public PdfUploadListener(ChatActivity chatActivity, String messageId) {
		super();
		this.chatActivity = chatActivity;
		this.messageId = messageId;
	}
}
