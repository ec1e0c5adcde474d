/*
 * Callback contract that returns a dialog together with its string result.
 */
package app.callbacks3;

import android.app.Dialog;

public interface DialogConfirmListener {
    void onDialogResult(Dialog dialog, String result);
}
