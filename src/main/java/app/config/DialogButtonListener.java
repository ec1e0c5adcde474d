/*
 * Runs the owning ProgressDialog's callback when its action button is clicked.
 */
package app.config;

import android.view.View;

public class DialogButtonListener implements View.OnClickListener
{
	public final ProgressDialog dialog;

	@Override
	public void onClick(View v)
	{
		dialog.callback.onAction();
	}

	public DialogButtonListener(final ProgressDialog dialog)
	{
		this.dialog = dialog;
	}
}
