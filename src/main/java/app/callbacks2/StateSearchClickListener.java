/*
 * Runs a state search when the search button is clicked, reading the search field through
 * access$getEtSearch$p and trimming its text.
 */
package app.callbacks2;

import android.view.View;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.SelectStateActivity;
import app.config.AppUtils;

import kotlin.text.StringsKt;

public final class StateSearchClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		String searchKeyword = StringsKt.trim((CharSequence) String.valueOf(SelectStateActivity.access$getEtSearch$p(selectStateActivity).getText())).toString();
		// At least 2 characters are needed after trimming. For example, "ab" filters the list,
		// while " a " trims to "a" and shows a snackbar on the field saying 2 is the minimum
		// length.
		if (searchKeyword.length() > 1) {
			SelectStateActivity.filterStates(selectStateActivity, searchKeyword);
		} else {
			AppUtils.showSnackbarDefault(AppUtils.instance, SelectStateActivity.access$getEtSearch$p(selectStateActivity),
					selectStateActivity.getString(R.string.min_length_character, "2"), 0, null, null, 28);
		}
	}

	public final SelectStateActivity selectStateActivity;

	public StateSearchClickListener(SelectStateActivity selectStateActivity) {
		super();
		this.selectStateActivity = selectStateActivity;
	}
}
