/*
 * Shows the doctor feedback dialog for the current chat, built from the activity's chatNodeId,
 * doctorId and consultationId. The work is posted to the UI thread, so run can be called from any
 * thread, and it is skipped if the activity is already finishing.
 */
package app.callbacks2;

import com.torrolix.drpetsapp.activities.ChatActivity;
import app.crop.DoctorFeedbackDialog;

public final class ChatDialogRunnable implements Runnable {
	@Override
	public final void run() {
		chatActivity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (chatActivity.isFinishing() == false) {
					new DoctorFeedbackDialog(chatActivity, chatActivity, chatActivity.chatNodeId,
							chatActivity.doctorId, chatActivity.consultationId).show();
				}
			}
		});
	}

	public final ChatActivity chatActivity;

	public ChatDialogRunnable(ChatActivity chatActivity) {
		super();
		this.chatActivity = chatActivity;
	}
}
