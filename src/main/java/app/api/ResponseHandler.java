package app.api;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Response;

import kotlin.jvm.internal.Ref;

import app.config.AppUtils;
import app.config.PrefsHelper;

/**
 * Success handler for postRequest$default. The cache key is urlRef.element, the url after params were
 * added for method 0.
 */
public final class ResponseHandler<T> implements Response.Listener {
    public final Ref.ObjectRef urlRef;
    public final boolean dismissDialog;
    public final boolean useCache;
    public final Context context;
    public final ApiCallback callback;

    /**
     * Dismisses the dialog before caching and onSuccess, the reverse of RequestResponseHandler.
     * response must be a String. Dismiss failures are swallowed.
     */
    @Override
    public void onResponse(Object response) {
        if (dismissDialog) {
            try {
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
        if (useCache) {
            PrefsHelper.putPref(context, (String) urlRef.element, (String) response);
        }
        callback.onSuccess((String) response);
    }

    public ResponseHandler(Ref.ObjectRef urlRef, boolean dismissDialog, boolean useCache,
                           Context context, ApiCallback callback) {
        this.urlRef = urlRef;
        this.dismissDialog = dismissDialog;
        this.useCache = useCache;
        this.context = context;
        this.callback = callback;
    }
}
