package app.callbacks2;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.app.ui.DialogHelper;

import java.util.Objects;

/**
 * Reports a PDF upload result in a dialog. On failure it also writes an error text onto the chat
 * message in the database.
 */
public final class PdfUploadListener implements r.j.a.m {
	@Override
	public final void a(r.j.a.l result) {
		if (result.a_4) {
			DialogHelper.showFinal(chatActivity, "PDF Uploaded", "PDF uploaded successfully", true, true);
		} else {
			DialogHelper.showFinal(chatActivity, "PDF Upload error", "PDF not uploaded", true, true);

			FirebaseDatabase instance = FirebaseDatabase.getInstance();
			DatabaseReference chatMetaDataDR = instance.getReference("messages");
			String chatNodeId = chatActivity.chatNodeId;
			Objects.requireNonNull(chatNodeId);
			// The path is messages/<chatNodeId>/messages/<messageId>/error. A null chatNodeId
			// throws before anything is written.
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
