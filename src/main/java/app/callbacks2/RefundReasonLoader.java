/*
 * Fills the refund screen's reason list from an API response whose "status" must be true and whose
 * "data" array holds the reason objects. For each item it picks the Hindi question when the stored
 * currentLanguage preference is "hi", and the default question otherwise. It then appends a
 * RefundReason with the item's id and is_change_doctor value to refundActivity.reasons. When
 * amountPaid is true, a change-doctor reason with id "-1" is appended last, and finally the
 * adapter is told to redraw.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.RefundActivity;
import app.api.ApiCallback;
import app.config.PrefsHelper;
import app.chat.model.RefundReason;

import kotlin.text.StringsKt;

public final class RefundReasonLoader extends ApiCallback {

	@Override
	public void onSuccess(String response) {
		try {
			final JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
			final boolean status = responseObj.get("status").getAsBoolean();
			// A false status returns without touching the list or the adapter.
			if (!status) {
				return;
			}
			JsonArray dataArray = responseObj.get("data").getAsJsonArray();
			int size = dataArray.size();
			JsonObject singleObject;
			for (int i = 0; i < size; i++) {
				singleObject = dataArray.get(i).getAsJsonObject();
				// The preferences are read again for each item. A missing context or missing
				// preferences gives "", which selects the default-language question.
				SharedPreferences preferences = null;
				Context context = refundActivity;
				if (context != null) {
					Context applicationContext = context.getApplicationContext();
					if (applicationContext != null) {
						preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
					}
				}
				String currentLanguage = preferences == null ? null : preferences.getString("currentLanguage", "");
				if (currentLanguage == null) {
					currentLanguage = "";
				}
				String question = "";
				// the question text follows the app's current language
				try {
					// A missing or non-string question field leaves question as "" instead of
					// dropping the item.
					if ("hi".equals(currentLanguage)) {
						if (singleObject.has("question_hindi")) {
							question = StringsKt.trim((CharSequence) singleObject.get("question_hindi").getAsString()).toString();
						}
					} else {
						if (singleObject.has("question")) {
							question = StringsKt.trim((CharSequence) singleObject.get("question").getAsString()).toString();
						}
					}
				} catch (Exception ignored) {
				}
				// id and is_change_doctor are read outside the inner try. If either is missing,
				// the outer catch ends the loop: earlier items stay in the list, but the extra
				// reason and the adapter refresh are skipped.
				refundActivity.reasons.add(new RefundReason(singleObject.get("id").getAsString(),
						question, singleObject.get("is_change_doctor").getAsString()));
			}
			if (refundActivity.amountPaid) {
				refundActivity.reasons.add(new RefundReason("-1", refundActivity.getString(R.string.request_for_change_doctor), "0"));
			}

			RecyclerView.Adapter<?> adapter = refundActivity.rvRefundReason.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception exception) {
			exception.getLocalizedMessage();
		}
	}

	public final RefundActivity refundActivity;

	public RefundReasonLoader(RefundActivity refundActivity) {
		super();
		this.refundActivity = refundActivity;
	}
}
