package app.api;

import app.callbacks.ActionCallback;

import com.android.volley.RequestQueue;

import kotlin.jvm.internal.Ref;

public final class CancelCallback implements ActionCallback {
    public final RequestQueue queue;
    public final Ref.ObjectRef urlRef;

    public CancelCallback(RequestQueue queue, Ref.ObjectRef urlRef) {
        this.queue = queue;
        this.urlRef = urlRef;
    }

    /**
     * Reads urlRef.element when the action fires, passing queue.cancelAll the same url the request holds.
     */
    @Override
    public final void onAction() {
        this.queue.cancelAll(((String) this.urlRef.element));
    }
}
