/*
 * Error listener that runs the same steps as ErrorHandler: it closes the shared progress dialog
 * when one was opened, then serves the cached response through onSuccess or reports the failure
 * through onError. The url is read from the shared urlRef when the error arrives. Unlike
 * ErrorHandler, it reads the error and its networkResponse without first checking the error for
 * null.
 */
package app.api;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Ref;

import app.config.AppUtils;
import app.config.PrefsHelper;

public final class ErrorHandlerAlt implements Response.ErrorListener {
    /**
     * True when the request opened a progress dialog that this handler has to close.
     */
    public final boolean dismissDialog;
    /**
     * Chooses the cache fallback over onError when set.
     */
    public final boolean fromCache;
    public final ApiCallback callback;
    public final Context context;
    /**
     * Holds the url shared with the request and the success handler; its element is the cache key.
     */
    public final Ref.ObjectRef urlRef;

    public ErrorHandlerAlt(boolean dismissDialog, boolean fromCache, ApiCallback callback,
                           Context context, Ref.ObjectRef urlRef) {
        this.dismissDialog = dismissDialog;
        this.fromCache = fromCache;
        this.callback = callback;
        this.context = context;
        this.urlRef = urlRef;
    }

    /**
     * error must be non-null, since its message and error.networkResponse are read directly.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        error.getLocalizedMessage();
        // Any exception thrown while dismissing is swallowed, so the callback below still runs.
        if (this.dismissDialog) {
            try {
                if (AppUtils.currentDialog != null) {
                    Dialog dialog = AppUtils.currentDialog;
                    Boolean isShowing = dialog != null ? dialog.isShowing() : null;
                    if (isShowing.booleanValue()) {
                        Dialog dialog2 = AppUtils.currentDialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Serves the response saved under urlRef.element through onSuccess, or an empty string when none
        // was saved or there is no context. onError is not called.
        if (fromCache) {
            ApiCallback apiCallback = callback;
            Context context = this.context;
            // Read at error time so it matches the key the success handler wrote.
            String key = (String) this.urlRef.element;
            SharedPreferences sharedPreferences = null;
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            String str = "";
            if (sharedPreferences != null) {
                // A missing key returns the empty default, so onSuccess gets an empty string.
                String saved = sharedPreferences.getString(key, "");
                if (saved != null) {
                    str = saved;
                }
            }
            apiCallback.onSuccess(str);
        } else {
            ApiCallback apiCallback = callback;
            Integer statusCode = null;
            // statusCode stays null when error.networkResponse is null.
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                statusCode = networkResponse.statusCode;
            }
            // A null localized message is appended as the text null, so a failure with no response
            // and no message gives onError(null, "null").
            StringBuilder reason = new StringBuilder();
            reason.append("");
            reason.append(error.getLocalizedMessage());
            apiCallback.onError(statusCode, reason.toString());
        }
    }
}
