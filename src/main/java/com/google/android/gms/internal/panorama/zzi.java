/*
 * Implements PanoramaApi by wrapping each request in an operation object and queuing it on the
 * GoogleApiClient, which returns the PendingResult to the caller. The static helpers manage read
 * access to a content Uri for the "com.google.android.gms" package. One grants that access and
 * then calls zzg. The other revokes it.
 */
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.panorama.PanoramaApi;

public final class zzi implements PanoramaApi {

    static void zza(Context context, Uri uri) {
        context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * The grant comes first so the call can read the uri. If zzg.zza throws a RemoteException or
     * RuntimeException, the grant is revoked before rethrowing; on success it stays in place.
     */
    static void zza(Context context, zzg zzg, zze zze, Uri uri, Bundle bundle) throws RemoteException {
        context.grantUriPermission("com.google.android.gms", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        zzl zzl = new zzl(context, uri, zze);

        try {
            zzg.zza(zzl, uri, null, true);
        } catch (RemoteException e) {
            context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            throw e;
        } catch (RuntimeException e) {
            context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            throw e;
        }
    }

    public final PendingResult<PanoramaResult> loadPanoramaInfo(GoogleApiClient googleApiClient, Uri uri) {
        return googleApiClient.enqueue(new zzj(this, googleApiClient, uri));
    }

    public final PendingResult<PanoramaResult> loadPanoramaInfoAndGrantAccess(GoogleApiClient googleApiClient, Uri uri) {
        return googleApiClient.enqueue(new zzk(this, googleApiClient, uri));
    }
}
