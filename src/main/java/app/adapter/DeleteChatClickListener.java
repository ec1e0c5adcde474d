/*
 * A long press on a recent-consultation row opens a yes/no dialog. On Yes, it shows a progress
 * dialog and reads the stored user id. It then posts user_id and chat_id to users/delete_chat. The
 * response goes to ConsultationDeleteCallback, together with the adapter, the progress dialog, the
 * confirmation dialog, the row's card and its position. On No, the dialog is simply dismissed.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.util.Builders;
import com.google.android.material.card.MaterialCardView;
import com.torrolix.drpetsapp.R;
import app.crop.CustomDialog;
import app.chat.model.ConsultationModel;
import app.api.ApiClient;
import app.callbacks.DialogListener;
import app.config.PrefsHelper;
import app.config.ProgressDialog;

import java.util.HashMap;

/**
 * Long-press handler for a recent-consultation row. It shows a CustomDialog and sends the delete
 * request for this consultation from the dialog's onYes callback.
 */
public final class DeleteChatClickListener implements View.OnLongClickListener {
	public final RecentDocAdapter adapter;
	/**
	 * The holder is kept so that the row's position and card are read when Yes is pressed, not
	 * when the listener was built.
	 */
	public final RecentDocAdapter.RecentDocViewHolder holder;

	public final ConsultationModel consultation;

	@Override
	public final boolean onLongClick(View v) {
		// The context is dereferenced right away for the dialog strings, so the adapter must have
		// a non-null context here.
		Context context = adapter.context;
		String title = adapter.context.getString(R.string.delete_consultation);
		String message = adapter.context.getString(R.string.are_you_sure_to_delete_consultation);
		String positiveText = adapter.context.getString(R.string.yes);
		String negativeText = adapter.context.getString(R.string.no);
		DialogListener listener = new DialogListener() {
			@Override
			public void onYes(Dialog dialog) {
				RecentDocAdapter recentDocAdapter = adapter;
				// Taken at confirmation time, so the position matches the row's current place in
				// the adapter and can be handed to the delete callback.
				int position = holder.getAdapterPosition();
				String chatId = consultation.getId();
				MaterialCardView cardView = holder.cardView;
				SharedPreferences preferences = null;
				Context adapterContext = recentDocAdapter.context;
				// The wait message is only resolved when the adapter context exists; otherwise
				// null is passed.
				ProgressDialog progressDialog = new ProgressDialog(adapterContext,
						adapterContext != null ? adapterContext.getString(R.string.please_wait) : null, null, null,
						Boolean.TRUE);
				progressDialog.show();
				HashMap<String, String> params = new HashMap<>();
				Context applicationContext = recentDocAdapter.context.getApplicationContext();
				if (applicationContext != null) {
					preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
				}

				// Stays empty when there is no application context or no stored "id" entry, so the
				// request is still sent, with an empty user_id.
				String userId = "";
				if (preferences != null) {
					String storedId = preferences.getString("id", "");
					if (storedId != null) {
						userId = storedId;
					}
				}

				params.put("user_id", userId);
				// The chat_id sent is the consultation's id, not its node id.
				params.put("chat_id", chatId);
				// the last argument is the bit mask of arguments that take their default values
				ApiClient.request$default(ApiClient.instance, recentDocAdapter.context, 1, "users/delete_chat",
						Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, true, false, false, null,
						new ConsultationDeleteCallback(recentDocAdapter, progressDialog, dialog, cardView, position),
						false, 1472);
			}

			@Override
			public void onNo(Dialog dialog) {
				dialog.dismiss();
			}
		};
		new CustomDialog(context, title, message, positiveText, negativeText, false, listener).show();
		// Returning true marks the long press as consumed, so the row's ordinary click is not also
		// delivered.
		return true;
	}

	public DeleteChatClickListener(RecentDocAdapter adapter, RecentDocAdapter.RecentDocViewHolder holder,
			ConsultationModel consultation) {
		this.adapter = adapter;
		this.holder = holder;
		this.consultation = consultation;
	}
}
