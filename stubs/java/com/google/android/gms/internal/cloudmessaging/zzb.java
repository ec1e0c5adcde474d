// Stand-in for an internal type of Google Play services cloud messaging (the factory that zza holds): the real library cannot be had here.
package com.google.android.gms.internal.cloudmessaging;

public interface zzb {
}
