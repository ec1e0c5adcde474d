/*
 * Declares a Binder that is also its own IInterface and has a shared static zzc slot. Both
 * asBinder and onTransact throw NoSuchMethodError, so any call to either ends in that error.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads_identifier.zza;

public class zzb extends Binder implements IInterface {
    public static zza zzc;

    @Override // android.os.IInterface
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw new NoSuchMethodError();
    }
}
