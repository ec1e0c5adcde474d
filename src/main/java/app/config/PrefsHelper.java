/*
 * Writes one typed value into the SharedPreferences named by the static prefsName and prefsMode.
 * These are read on every call, so changing them redirects later writes. Boolean, Integer, Float,
 * Long and String values use the matching putter. Any other type, including null, leads to a short
 * toast and nothing is stored. With a null context or application context, the matching-type
 * branches write nothing.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public final class PrefsHelper
{
	public static String prefsName = "";

	public static int prefsMode = 0;

	public static final void putPref(final Context context, final String key, final Object value)
	{
		final String message = "Data is " + key + ' ' + value;

		Context context1;
		SharedPreferences sharedPreferences = null;
		if(context != null && (context1 = context.getApplicationContext()) != null)
		{
			// The application context keeps the preferences lookup independent of any activity's
			// lifetime.
			sharedPreferences = context1.getSharedPreferences(prefsName, prefsMode);
		}

		SharedPreferences.Editor editor = null;
		if(sharedPreferences != null)
		{
			editor = sharedPreferences.edit();
		}

		if((value instanceof Boolean))
		{
			if(editor != null)
			{
				editor.putBoolean(key, (boolean) value);
			}
			if(editor == null)
			{
				return;
			}
		}
		else if((value instanceof Integer))
		{
			if(editor != null)
			{
				editor.putInt(key, ((Number)value).intValue());
			}
			if(editor == null)
			{
				return;
			}
		}
		else if((value instanceof Float))
		{
			if(editor != null)
			{
				editor.putFloat(key, ((Number)value).floatValue());
			}
			if(editor == null)
			{
				return;
			}
		}
		else if((value instanceof Long))
		{
			if(editor != null)
			{
			    editor.putLong(key,  ((Number)value).longValue());
			}
			if(editor == null)
			{
				return;
			}
		}
		else if((value instanceof String))
		{
			if(editor != null)
			{
				editor.putString(key, (String) value);
			}
			if(editor == null)
			{
				return;
			}
		}
		else
		{
			final String msg = "Data type not matched";
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

			return;
		}
		// This is reached only with a non-null editor, since each type branch returns otherwise.
		// apply commits asynchronously.
		editor.apply();
	}
}
