package app.callbacks;

import android.app.Dialog;

/**
 * The Yes and No buttons of a CustomDialog.
 */
public interface DialogListener
{
	void onNo(Dialog dialog);
	void onYes(Dialog dialog);
}
