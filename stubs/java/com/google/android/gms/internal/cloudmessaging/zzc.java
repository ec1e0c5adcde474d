// Stand-in for an internal type of Google Play services cloud messaging (zza's default zzb): the real library cannot be had here.
package com.google.android.gms.internal.cloudmessaging;

public final class zzc implements zzb {
    public zzc(Object unused) {
    }
}
