/*
 * Holds shared UI and URL helpers. They append encoded query parameters to a URL, show snackbars,
 * and show progress dialogs while dismissing the previous one tracked in the static currentDialog.
 * The static *Default methods take an AppUtils instance and a bit mask that overrides some
 * arguments, then delegate to the instance methods. ActionClickListener turns a snackbar action
 * click into an ActionCallback call.
 */
package app.config;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.callbacks.ActionCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class AppUtils
{
	public static final 		 AppUtils instance      = new AppUtils();
	/**
	 * This is process-wide state, so each showProgressDialog call dismisses whatever dialog the
	 * previous call left here.
	 */
	public	static ProgressDialog currentDialog = null;

	public final String buildUrl(final String url, final Map<String, String> params)
	{
		final StringBuilder stringBuilder = new StringBuilder(url);
		// i counts entries so that the first gets '?' and every later one '&'. For example, url
		// "a" with {k: "v w"} gives "a?k=v+w". Parameter order follows the map's iteration order.
		int i=1;
		for(final Map.Entry<String, String> entry : params.entrySet())
		{
			String key1;
			final String key = entry.getKey();
			final String value = entry.getValue();
			try
			{
				key1    = URLEncoder.encode(key  , "UTF-8");
				final String value1 = URLEncoder.encode(value, "UTF-8");
				stringBuilder.append(i == 1 ? '?'+key1+'='+value1 : '&'+key1+'='+value1);
			}
			catch(final UnsupportedEncodingException e1){e1.printStackTrace();}
			++i;
		}

		return stringBuilder.toString();
	}

	// Bit 4 of mask selects the short duration; action text and callback are always dropped
	public static void showSnackbarDefault(final AppUtils utils, final View view, final String message, final int duration, final String actionText, final ActionCallback callback, final int mask)
	{
		utils.showSnackbar(view, message, (mask & 4) != 0 ? Snackbar.LENGTH_SHORT : duration, null, null);
	}

	public final void showSnackbar(final View view, final String message, final int duration, final String actionText, final ActionCallback callback)
	{
		if(null != view)
		{
			try
			{
				final Snackbar snackbar = Snackbar.make(view, message, duration);
				// Both actionText and callback must be non-null for an action button to appear.
				// showSnackbarDefault passes null for both, so its snackbars never have one.
				if(actionText != null && callback != null)
				{
					snackbar.setAction(actionText, new ActionClickListener(callback));
				}
				snackbar.show();
			}
			catch(final Exception e)
			{
				// Failures from Snackbar.make or show are swallowed, so a failed snackbar simply
				// does not appear.
				e.getLocalizedMessage();
			}
		}
	}

	// Bit 4 of mask selects an empty action text over the given one, bit 16 makes the dialog cancelable; the callback is always dropped
	public static void showProgressDialogDefault(final AppUtils utils, final Context context, final String message, final String actionText, final ActionCallback callback, final boolean cancelable, final int mask)
	{
		utils.showProgressDialog(context, message, (mask & 4) != 0 ? "" : actionText, null, (mask & 0x10) != 0 ? true : cancelable);
	}

	public final void showProgressDialog(final Context context, final String message, final String actionText, final ActionCallback callback, final boolean cancelable)
	{
		try
		{
			// Dismisses the previous dialog before the shared currentDialog is overwritten.
			// Construction or show failures are silently ignored.
			if(currentDialog != null)
			{
				currentDialog.dismiss();
			}
			currentDialog = new ProgressDialog(context, message, actionText, callback, cancelable);
			if(currentDialog != null)
			{
				currentDialog.show();
			}
		}
		catch(final Exception ignored){}
	}

	/**
	 * Adapts a view click to ActionCallback.onAction. showSnackbar only creates it with a non-null
	 * callback.
	 */
	public static final class ActionClickListener implements View.OnClickListener
	{
		public final ActionCallback actionCallback;

		public ActionClickListener(final ActionCallback actionCallback)
		{
			this.actionCallback = actionCallback;
		}

		@Override
		public final void onClick(final View v)
		{
			actionCallback.onAction();
		}
	}
}
