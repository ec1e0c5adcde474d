package app.api;

import app.callbacks.ActionCallback;

import com.android.volley.RequestQueue;

public final class CancelAction implements ActionCallback {
    public final RequestQueue requestQueue;
    public final String tag;

    public CancelAction(RequestQueue requestQueue, String tag) {
        this.requestQueue = requestQueue;
        this.tag = tag;
    }

    @Override
    public final void onAction() {
        // tag is the full url, the same string ApiClient sets as the request's tag.
        this.requestQueue.cancelAll(this.tag);
    }
}
