/*
 * Snackbar callback that runs the given ActionCallback on every dismissal, whatever the dismiss
 * event. Showing the snackbar does nothing.
 */
package app.config;

import com.google.android.material.snackbar.Snackbar;

import app.callbacks.ActionCallback;

public final class SnackbarDismissCallback extends Snackbar.Callback
{
	public final ActionCallback callback;

	@Override
	public final void onDismissed(final Snackbar transientBottomBar, final int event){callback.onAction();}

	@Override
	public final void onShown(final Snackbar sb){}

	public SnackbarDismissCallback(final ActionCallback callback) {this.callback = callback;}
}
