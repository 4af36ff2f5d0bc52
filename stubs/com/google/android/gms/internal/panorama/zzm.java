// Stand-in for Google Play services' queued panorama call: run by GoogleApiClient.enqueue with the
// client's Context and the service stand-in; its answer is the PendingResult's, and a call that
// fails remotely answers with an internal error.
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.panorama.PanoramaApi;

abstract class zzm extends PendingResult<PanoramaApi.PanoramaResult> {
    private PanoramaApi.PanoramaResult result;

    zzm(GoogleApiClient googleApiClient) {
    }

    protected abstract void zza(Context context, zzg zzg) throws RemoteException;

    @Override
    protected final void run(Context context) {
        try {
            zza(context, new zzg(context));
        } catch (RemoteException e) {
            setResult(Status.RESULT_INTERNAL_ERROR, null);
        }
    }

    final void setResult(final Status status, final Intent viewerIntent) {
        result = new PanoramaApi.PanoramaResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public Intent getViewerIntent() {
                return viewerIntent;
            }
        };
    }

    @Override
    public final PanoramaApi.PanoramaResult await() {
        return result;
    }
}
