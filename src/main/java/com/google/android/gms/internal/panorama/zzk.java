/*
 * Operation queued by loadPanoramaInfoAndGrantAccess. When run, it passes its Uri to zzi's helper,
 * which grants read access to that Uri before calling zzg.
 */
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

final class zzk extends zzm {
    private final Uri uri;

    zzk(zzi panoramaApi, GoogleApiClient googleApiClient, Uri uri) {
        super(googleApiClient);
        this.uri = uri;
    }

    protected final void zza(Context context, zzg zzg) throws RemoteException {
        zzi.zza(context, zzg, new zzn(this), this.uri, null);
    }
}
