package app.api;

import app.callbacks.ActionCallback;

import r.a.b.o_2;

public final class CancelAction implements ActionCallback {
    public final o_2 requestQueue;
    public final String tag;

    public CancelAction(o_2 requestQueue, String tag) {
        this.requestQueue = requestQueue;
        this.tag = tag;
    }

    @Override
    public final void onAction() {
        // tag is the full url, the same string ApiClient sets as the request's s.
        this.requestQueue.b(this.tag);
    }
}
