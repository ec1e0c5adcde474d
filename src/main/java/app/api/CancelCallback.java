package app.api;

import app.callbacks.ActionCallback;

import r.a.b.o_2;

import v.p.c.n;

public final class CancelCallback implements ActionCallback {
    public final o_2 queue;
    public final n urlRef;

    public CancelCallback(o_2 queue, n urlRef) {
        this.queue = queue;
        this.urlRef = urlRef;
    }

    /**
     * Reads urlRef.a when the action fires, passing queue.b the same url the request holds.
     */
    @Override
    public final void onAction() {
        this.queue.b(((String) this.urlRef.a));
    }
}
