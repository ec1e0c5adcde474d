/*
 * Raises the given TextInputEditText to elevation 10 while it has focus and drops it to 0 when
 * focus leaves. The view argument is ignored.
 */
package app.config;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class FocusElevationListener implements View.OnFocusChangeListener
{
	public final TextInputEditText editText;

	public FocusElevationListener(final TextInputEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus)
	{
		editText.setElevation(hasFocus? 10 : 0);
	}
}
