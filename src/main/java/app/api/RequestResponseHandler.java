/*
 * Handles a successful Volley string response. If useCache is set, it saves the body under its url
 * through PrefsHelper. It then hands the body to the callback and, if dismissDialog is set, closes
 * the dialog held in AppUtils.currentDialog. The saved copy is what RequestErrorHandler can return
 * after a later failure when it is built with the same url.
 */
package app.api;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Response;

import app.config.AppUtils;
import app.config.PrefsHelper;

/**
 * Success handler for ApiClient.request. Its url is the full url including baseUrl.
 */
public final class RequestResponseHandler<T> implements Response.Listener {
    /**
     * Used as the preferences key, so two requests to the same full url overwrite each other's
     * saved body.
     */
    public final String url;
    public final boolean useCache;
    public final Context context;
    public final ApiCallback callback;
    public final boolean dismissDialog;

    public RequestResponseHandler(String url, boolean useCache, Context context, ApiCallback callback, boolean dismissDialog) {
        this.url = url;
        this.useCache = useCache;
        this.context = context;
        this.callback = callback;
        this.dismissDialog = dismissDialog;
    }

    /**
     * response must be a String. It is cached under the url before onSuccess runs, and the dialog
     * is dismissed only after onSuccess returns.
     */
    @Override
    public void onResponse(Object response) {
        if (this.useCache) {
            PrefsHelper.putPref(this.context, this.url, ((String) response));
        }
        // If onSuccess throws, the exception leaves this method and the dialog below stays open,
        // though the body has already been saved.
        callback.onSuccess(((String) response));
        if (this.dismissDialog) {
            try {
                // Dismisses whatever dialog AppUtils.currentDialog holds now, which may have been
                // shown by a later request. Dismiss failures are swallowed.
                if (AppUtils.currentDialog != null) {
                    Dialog dialog = AppUtils.currentDialog;
                    Boolean isShowing = dialog != null ? dialog.isShowing() : null;
                    if (isShowing) {
                        Dialog dialog2 = AppUtils.currentDialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
