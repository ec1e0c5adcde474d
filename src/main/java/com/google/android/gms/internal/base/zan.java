/*
 * Keeps a fixed default zal and a volatile current one, which starts as the default and is
 * returned by zact.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.internal.base.zap;

public final class zan {
    public static final zal zasd = new zap(null);
    public static volatile zal zase = zasd;

    public static zal zact() {
        return zase;
    }
}
