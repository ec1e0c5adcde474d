/*
 * Shows a full-width, untitled dialog on a transparent background, built from the custom_progress
 * layout, with a message and an optional action button. The constructor only stores the fields.
 * onCreate, which runs when the dialog is first shown, applies them, so field changes after that
 * point are not reflected. AppUtils.showProgressDialog creates and shows it.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrolix.drpetsapp.R;

import app.callbacks.ActionCallback;

public class ProgressDialog extends Dialog
{
	public String message;
	public String actionText;
	public ActionCallback callback;
	public Boolean cancelable;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_progress);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCancelable(cancelable);
		final TextView tvMessage = findViewById(R.id.tvMessage);
		final Button btnAction   = findViewById(R.id.btnAction);
		tvMessage.setText(this.message);

		// The button shows only for non-empty actionText with a callback, and is otherwise GONE.
		// Dialogs from showProgressDialogDefault always get a null callback, so their button is
		// always hidden.
		if(actionText != null && !actionText.equals("") && callback != null)
		{
			btnAction.setText(actionText);
			btnAction.setOnClickListener(new DialogButtonListener(this));
		}
		else
		{
			btnAction.setVisibility(View.GONE);
		}
	}

	public ProgressDialog(final Context context, final String message, final String actionText, final ActionCallback callback, final Boolean cancelable)
	{
		super(context, R.style.CustomTheme);
		this.message    = message;
		this.actionText = actionText;
		this.callback   = callback;
		this.cancelable = cancelable;
	}
}
