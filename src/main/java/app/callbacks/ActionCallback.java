/*
 * Callback with no arguments, run when a snackbar action, dialog button or snackbar dismissal
 * fires.
 */
package app.callbacks;

public interface ActionCallback
{
	void onAction();
}
