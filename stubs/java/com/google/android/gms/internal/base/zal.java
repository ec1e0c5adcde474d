// Stand-in for an internal type of Google Play services base (the factory that zan holds): the real library cannot be had here.
package com.google.android.gms.internal.base;

public interface zal {
}
