// Stand-in for Google Play services' plain panorama call: asks the service without granting
// access on the Uri.
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

final class zzj extends zzm {
    private final Uri uri;

    zzj(zzi panoramaApi, GoogleApiClient googleApiClient, Uri uri) {
        super(googleApiClient);
        this.uri = uri;
    }

    protected final void zza(Context context, zzg zzg) throws RemoteException {
        zzg.zza(new zzn(this), uri, null, false);
    }
}
