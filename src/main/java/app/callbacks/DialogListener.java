package app.callbacks;

import android.app.Dialog;

/**
 * Paired notifications for a dialog being shown and later dismissed.
 */
public interface DialogListener
{
	void onShow(Dialog dialog);
	void onDismiss(Dialog dialog);
}
