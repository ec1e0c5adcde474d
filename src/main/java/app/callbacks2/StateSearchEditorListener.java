/*
 * Treats the keyboard's search action like the search button: the trimmed field text filters the
 * state list when it has at least 2 characters, and otherwise a minimum-length snackbar appears.
 * Any other editor action is left to default handling.
 */
package app.callbacks2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.SelectStateActivity;
import app.config.AppUtils;

import kotlin.text.StringsKt;

public final class StateSearchEditorListener implements TextView.OnEditorActionListener {
	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String searchKeyword = StringsKt.trim((CharSequence) String.valueOf(SelectStateActivity.access$getEtSearch$p(selectStateActivity).getText())).toString();
			if (searchKeyword.length() > 1) {
				// Re-reads and re-trims the field instead of reusing searchKeyword. The result is
				// the same, because both reads happen in this one call.
				SelectStateActivity.filterStates(selectStateActivity, StringsKt.trim((CharSequence) String.valueOf(SelectStateActivity.access$getEtSearch$p(selectStateActivity).getText())).toString());
			} else {
				AppUtils.showSnackbarDefault(AppUtils.instance, SelectStateActivity.access$getEtSearch$p(selectStateActivity),
						selectStateActivity.getString(R.string.min_length_character, "2"), 0, null, null, 28);
			}
			// Returning true consumes the search action even when the text was too short, so the
			// keyboard does not run its default action.
			return true;
		}
		return false;
	}

	public final SelectStateActivity selectStateActivity;

	public StateSearchEditorListener(SelectStateActivity selectStateActivity) {
		super();
		this.selectStateActivity = selectStateActivity;
	}
}
