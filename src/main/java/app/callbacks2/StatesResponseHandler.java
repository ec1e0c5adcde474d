/*
 * Loads the state list from a JSON array response whose objects carry "id" and "state", and marks
 * as selected the one whose id equals selectedId. A non-empty array shows the list. An empty array
 * shows the no-states message. A parse failure, or a call to onError, shows the
 * something-went-wrong message. In every outcome the progress bar is hidden, and exactly one of
 * the list and the empty-text view stays visible.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.SelectStateActivity;
import app.api.ApiCallback;
import app.chat.model.Category;
import kotlin.text.StringsKt;

public final class StatesResponseHandler extends ApiCallback {
	@Override
	public void onError(Integer code, String reason) {
		String msg = selectStateActivity.getString(R.string.something_went_wrong);
		ViewGroup rvList = SelectStateActivity.access$getRvState$p(selectStateActivity);
		TextView tvEmptyView = SelectStateActivity.access$getTvEmptyView$p(selectStateActivity);
		ProgressBar pb = SelectStateActivity.access$getPb$p(selectStateActivity);

		pb.setVisibility(View.GONE);
		rvList.setVisibility(View.GONE);
		tvEmptyView.setVisibility(View.VISIBLE);
		tvEmptyView.setText(msg);
	}

	@Override
	public void onSuccess(String response) {
		try {
			JsonArray responseJsonArr = new Gson().fromJson(response, JsonArray.class);
			// An empty array skips the loop and falls through to the no-states message below.
			if (responseJsonArr.size() > 0) {
				int size = responseJsonArr.size();
				for (int i = 0; i < size; i++) {
					boolean isSelected = true;
					JsonObject jsonObject = responseJsonArr.get(i).getAsJsonObject();
					// a state is preselected only when a usable id was passed in
					boolean noSelectedId = TextUtils.isEmpty(selectedId) || selectedId == null
							|| StringsKt.equals(selectedId, "", true) || selectedId.length() == 0
							|| StringsKt.equals(selectedId, "null", true);
					if (!noSelectedId) {
						// Exact, case-sensitive string comparison. For example, with selectedId
						// "12", items "11" and "12" become false and true. With selectedId "null"
						// or "", every item is false.
						if (!selectedId.equals(jsonObject.get("id").getAsString())) {
							isSelected = false;
						}
					} else {
						isSelected = false;
					}
					// Appends to allStates. A missing "id" or "state" throws, which ends in the
					// catch below with the earlier items still in the list.
					selectStateActivity.allStates.add(new Category(jsonObject.get("id").getAsString(),
							jsonObject.get("state").getAsString(), isSelected));
				}
				// The adapter is refreshed only when one is attached.
				if (SelectStateActivity.access$getRvState$p(selectStateActivity).getAdapter() != null)
					SelectStateActivity.access$getRvState$p(selectStateActivity).getAdapter().notifyDataSetChanged();

				ViewGroup rvList = SelectStateActivity.access$getRvState$p(selectStateActivity);
				TextView tvEmptyView = SelectStateActivity.access$getTvEmptyView$p(selectStateActivity);
				ProgressBar pb = SelectStateActivity.access$getPb$p(selectStateActivity);

				rvList.setVisibility(View.VISIBLE);
				tvEmptyView.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				return;
			}
			// Reached only for an empty array.
			ViewGroup rvList = SelectStateActivity.access$getRvState$p(selectStateActivity);
			TextView tvEmptyView = SelectStateActivity.access$getTvEmptyView$p(selectStateActivity);
			ProgressBar pb = SelectStateActivity.access$getPb$p(selectStateActivity);
			String msg = selectStateActivity.getString(R.string.no_states_available);

			pb.setVisibility(View.GONE);
			rvList.setVisibility(View.GONE);
			tvEmptyView.setVisibility(View.VISIBLE);
			tvEmptyView.setText(msg);

		} catch (Exception exception) {
			// Any parse or field error hides the list and shows the generic error text, even if
			// some items were already added.
			ViewGroup rvList = SelectStateActivity.access$getRvState$p(selectStateActivity);
			TextView tvEmptyView = SelectStateActivity.access$getTvEmptyView$p(selectStateActivity);
			ProgressBar pb = SelectStateActivity.access$getPb$p(selectStateActivity);
			String msg = selectStateActivity.getString(R.string.something_went_wrong);

			pb.setVisibility(View.GONE);
			rvList.setVisibility(View.GONE);
			tvEmptyView.setVisibility(View.VISIBLE);
			tvEmptyView.setText(msg);
			exception.getLocalizedMessage();
		}
	}

	public final SelectStateActivity selectStateActivity;
	/**
	 * Id of the state to preselect. Null, "", or "null" in any letter case means none is
	 * preselected.
	 */
	public final String selectedId;

	public StatesResponseHandler(SelectStateActivity selectStateActivity, String selectedId) {
		super();
		this.selectStateActivity = selectStateActivity;
		this.selectedId = selectedId;
	}
}
