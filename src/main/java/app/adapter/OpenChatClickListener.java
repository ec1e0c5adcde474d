/*
 * Opens ChatActivity for the tapped consultation. The consultation id, doctor id and chat node id
 * are passed as the extras consultationId, doctorId and chatNodeId.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrolix.drpetsapp.activities.ChatActivity;
import app.chat.model.ConsultationModel;

public final class OpenChatClickListener implements View.OnClickListener {
	public final RecentDocAdapter adapter;
	public final ConsultationModel consultation;

	@Override
	public final void onClick(View v) {
		consultation.getId();
		consultation.getNodeId();
		System.gc();
		Intent intent = new Intent(adapter.context, ChatActivity.class);
		// These extra keys must match the names ChatActivity reads.
		intent.putExtra("consultationId", consultation.getId());
		intent.putExtra("doctorId", consultation.getDoctorId());
		intent.putExtra("chatNodeId", consultation.getNodeId());
		Context context = adapter.context;
		// With no context the activity is not started and the tap has no visible effect.
		if (context != null) {
			context.startActivity(intent);
		}

	}

	public OpenChatClickListener(RecentDocAdapter adapter, ConsultationModel consultation) {
		this.adapter = adapter;
		this.consultation = consultation;
	}
}
