// Stand-in for an internal type of Google Play services base (zan's default zal): the real library cannot be had here.
package com.google.android.gms.internal.base;

public final class zap implements zal {
    public zap(Object unused) {
    }
}
