/*
 * Handles a failed Volley request in two modes. If asked, it first closes the shared
 * AppUtils.currentDialog. It then either calls onSuccess with the response last saved under the
 * url in the PrefsHelper preferences, or calls onError with the HTTP status and the error's
 * message. Each failure leads to one callback call, either onSuccess or onError.
 */
package app.api;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.AppUtils;
import app.config.PrefsHelper;

/**
 * Error handler for ApiClient.request. With fromCache set, a failure is reported as success with
 * the last saved response.
 */
public final class RequestErrorHandler implements Response.ErrorListener {
    /**
     * When true, the dialog held in AppUtils.currentDialog is closed, whichever request opened it.
     */
    public final boolean dismissDialog;
    /**
     * Chooses the cached-success path over onError.
     */
    public final boolean fromCache;
    public final ApiCallback callback;
    public final Context context;
    public final String url;

    public RequestErrorHandler(boolean dismissDialog, boolean fromCache, ApiCallback callback, Context context, String url) {
        this.dismissDialog = dismissDialog;
        this.fromCache = fromCache;
        this.callback = callback;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String cached = "";
        if (error != null) {
            error.getLocalizedMessage();
        }
        // The dialog is dismissed before any callback, the reverse of RequestResponseHandler, which
        // calls onSuccess first.
        if (this.dismissDialog) {
            // Any exception while checking or dismissing the dialog is swallowed, so the callback
            // below still runs.
            try {
                if (AppUtils.currentDialog != null) {
                    Dialog dialog = AppUtils.currentDialog;
                    Boolean isShowing = dialog != null ? Boolean.valueOf(dialog.isShowing()) : null;
                    if (isShowing.booleanValue()) {
                        Dialog dialog2 = AppUtils.currentDialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        // onError is never called in this branch. onSuccess gets an empty string when nothing was
        // saved under the url or there is no context.
        if (this.fromCache) {
            ApiCallback apiCallback = this.callback;
            Context context = this.context;
            String key = this.url;
            SharedPreferences sharedPreferences = null;
            // The preferences are opened from the application context. A null context leaves
            // sharedPreferences null.
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            if (sharedPreferences != null) {
                // The key is the url string given to this handler, so a hit needs it to match
                // exactly the key the response was saved under.
                String saved = sharedPreferences.getString(key, "");
                if (saved != null) {
                    cached = saved;
                }
            }
            apiCallback.onSuccess(cached);
            return;
        }
        ApiCallback apiCallback = this.callback;
        // statusCode is null when error or error.networkResponse is null.
        NetworkResponse networkResponse = error != null ? error.networkResponse : null;
        // A 500 reply gives statusCode 500, and an error object with no networkResponse gives
        // null.
        Integer statusCode = networkResponse != null ? Integer.valueOf(networkResponse.statusCode) : null;
        String message = null;
        StringBuilder reason = new StringBuilder();
        // The empty prefix adds nothing, so reason is just the message. A message of "timeout"
        // gives "timeout".
        reason.append("");
        if (error != null) {
            message = error.getLocalizedMessage();
        }
        // Appending a null message gives the text "null", so reason is "null" when error or its
        // message is null.
        reason.append(message);
        apiCallback.onError(statusCode, reason.toString());
    }
}
