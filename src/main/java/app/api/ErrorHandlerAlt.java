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
 * Same steps as ErrorHandler, except that error is used without a null check.
 */
public final class ErrorHandlerAlt implements p_2.a {
    public final boolean dismissDialog;
    public final boolean fromCache;
    public final ApiCallback callback;
    public final Context context;
    public final n urlRef;

    public ErrorHandlerAlt(boolean dismissDialog, boolean fromCache, ApiCallback callback,
                           Context context, n urlRef) {
        this.dismissDialog = dismissDialog;
        this.fromCache = fromCache;
        this.callback = callback;
        this.context = context;
        this.urlRef = urlRef;
    }

    /**
     * error must be non-null, since its message and error.a are read directly.
     */
    @Override
    public final void a(u_2 error) {
        error.getLocalizedMessage();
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
        // Serves the response saved under urlRef.a through onSuccess, or an empty string when none
        // was saved or there is no context. onError is not called.
        if (fromCache) {
            ApiCallback apiCallback = callback;
            Context context = this.context;
            String key = (String) this.urlRef.a;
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
            Integer statusCode = null;
            // statusCode stays null when error.a is null.
            l networkResponse = error.a;
            if (networkResponse != null) {
                statusCode = networkResponse.a;
            }
            // A null localized message is appended as the text "null".
            StringBuilder reason = new StringBuilder();
            reason.append("");
            reason.append(error.getLocalizedMessage());
            apiCallback.onError(statusCode, reason.toString());
        }
    }
}
