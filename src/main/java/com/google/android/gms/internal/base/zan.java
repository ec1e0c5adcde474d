package com.google.android.gms.internal.base;

import r.f.a.c.h.b.f;

public final class zan {
    public static final zal zasd = new f(null);
    /**
     * Volatile, so a replacement stored from another thread is seen by later zact calls; starts as
     * zasd.
     */
    public static volatile zal zase = zasd;

    public static zal zact() {
        return zase;
    }
}
