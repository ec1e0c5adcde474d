// Stand-in for an internal type of Google Play services ads-identifier (the type of zzb.zzc): the real library cannot be had here.
package com.google.android.gms.internal.ads_identifier;

public class zza {
}
