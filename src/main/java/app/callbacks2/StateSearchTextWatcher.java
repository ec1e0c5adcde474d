/*
 * Filters the state list on every text change using the trimmed field text, with no minimum
 * length. Clearing the field passes "" to filterStates. The before and after hooks are left empty.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;

import com.torrolix.drpetsapp.activities.SelectStateActivity;

import kotlin.text.StringsKt;

public final class StateSearchTextWatcher implements TextWatcher {
	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int before, int i2) {
		// Reads the text back from the field through access$getEtSearch$p rather than from
		// charSequence.
		SelectStateActivity.filterStates(selectStateActivity, StringsKt.trim((CharSequence) String.valueOf(SelectStateActivity.access$getEtSearch$p(selectStateActivity).getText())).toString());
	}

	public final SelectStateActivity selectStateActivity;

	public StateSearchTextWatcher(SelectStateActivity selectStateActivity) {
		super();
		this.selectStateActivity = selectStateActivity;
	}
}
