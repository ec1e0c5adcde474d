/*
 * Keeps a fixed default zzb, built as a zzc from null, and a current one that starts as the
 * default and is returned by zza().
 */
package com.google.android.gms.internal.cloudmessaging;

import com.google.android.gms.internal.cloudmessaging.zzc;

public final class zza {
    public static final zzb zza = new zzc(null);
    /**
     * Volatile, so a replacement set on one thread is seen by zza() callers on other threads.
     */
    public static volatile zzb zzb = com.google.android.gms.internal.cloudmessaging.zza.zza;

    public static zzb zza() {
        return zzb;
    }
}
