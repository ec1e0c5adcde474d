/*
 * Handles a failed request sent by ApiClient.postRequest$default. It first closes the shared
 * progress dialog when the request opened one, then either serves the response cached in shared
 * preferences or reports the failure through onError. The urlRef object is shared with
 * ParamsRequest, ResponseHandler and CancelCallback, so the url is read only when the error
 * arrives. The cache fallback returns data only after ResponseHandler has saved a successful
 * response under that same key.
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

/**
 * Error handler for postRequest$default. keyRef.element is the same url the success handler caches
 * under.
 */
public final class ErrorHandler implements Response.ErrorListener {
    /**
     * True when the request opened a progress dialog, so this handler must close
     * AppUtils.currentDialog.
     */
    public final boolean dismissDialog;
    /**
     * The useCache flag from postRequest$default; it picks the cache fallback over onError.
     */
    public final boolean fromCache;
    public final ApiCallback callback;
    public final Context context;
    public final Ref.ObjectRef keyRef;

    public ErrorHandler(boolean dismissDialog, boolean fromCache, ApiCallback callback,
                        Context context, Ref.ObjectRef keyRef) {
        this.dismissDialog = dismissDialog;
        this.fromCache = fromCache;
        this.callback = callback;
        this.context = context;
        this.keyRef = keyRef;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (error != null) {
            error.getLocalizedMessage();
        }
        // The dialog is closed before any callback runs, and any exception during the dismiss is
        // swallowed so the callback is still reached.
        if (dismissDialog) {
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
        // With fromCache set, a failure is reported through onSuccess with the response saved
        // under keyRef.element, or an empty string when none was saved or there is no context. onError
        // is not called.
        if (fromCache) {
            ApiCallback apiCallback = callback;
            Context context = this.context;
            // Read when the error arrives rather than at construction, so the key matches the url
            // ResponseHandler caches under.
            String key = (String) keyRef.element;
            SharedPreferences sharedPreferences = null;
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            String str = "";
            if (sharedPreferences != null) {
                // A key that was never saved returns the empty default, so a failure before any
                // success gives onSuccess with an empty string.
                String saved = sharedPreferences.getString(key, "");
                if (saved != null) {
                    str = saved;
                }
            }
            apiCallback.onSuccess(str);
        } else {
            ApiCallback apiCallback = callback;
            // statusCode stays null when error or error.networkResponse is null.
            Integer statusCode = null;
            if (error != null) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null)
                    statusCode = networkResponse.statusCode;
            }
            // The reason is the error's localized message; when the error or its message is null,
            // StringBuilder appends the text null, so a null error gives onError(null, "null").
            StringBuilder reason = new StringBuilder();
            reason.append("");
            reason.append(error != null ? error.getLocalizedMessage() : null);
            apiCallback.onError(statusCode, reason.toString());
        }
    }
}
