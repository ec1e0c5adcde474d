package app.api;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import r.a.b.l;
import r.a.b.p_2;
import r.a.b.u_2;

import v.p.c.n;

import app.config.AppUtils;
import app.config.PrefsHelper;

/**
 * Error handler for postRequest$default. keyRef.a is the same url the success handler caches
 * under.
 */
public final class ErrorHandler implements p_2.a {
    public final boolean dismissDialog;
    public final boolean fromCache;
    public final ApiCallback callback;
    public final Context context;
    public final n keyRef;

    public ErrorHandler(boolean dismissDialog, boolean fromCache, ApiCallback callback,
                        Context context, n keyRef) {
        this.dismissDialog = dismissDialog;
        this.fromCache = fromCache;
        this.callback = callback;
        this.context = context;
        this.keyRef = keyRef;
    }

    @Override
    public final void a(u_2 error) {
        if (error != null) {
            error.getLocalizedMessage();
        }
        // Dismisses whatever dialog AppUtils.currentDialog holds now, before any callback.
        // Failures are swallowed.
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
        // under keyRef.a, or an empty string when none was saved or there is no context. onError
        // is not called.
        if (fromCache) {
            ApiCallback apiCallback = callback;
            Context context = this.context;
            String key = (String) keyRef.a;
            SharedPreferences sharedPreferences = null;
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            String str = "";
            if (sharedPreferences != null) {
                String saved = sharedPreferences.getString(key, "");
                if (saved != null) {
                    str = saved;
                }
            }
            apiCallback.onSuccess(str);
        } else {
            ApiCallback apiCallback = callback;
            // statusCode stays null when error or error.a is null.
            Integer statusCode = null;
            if (error != null) {
                l networkResponse = error.a;
                if (networkResponse != null)
                    statusCode = networkResponse.a;
            }
            StringBuilder reason = new StringBuilder();
            reason.append("");
            // A null message is appended as the text "null", so reason becomes "null".
            reason.append(error != null ? error.getLocalizedMessage() : null);
            apiCallback.onError(statusCode, reason.toString());
        }
    }
}
