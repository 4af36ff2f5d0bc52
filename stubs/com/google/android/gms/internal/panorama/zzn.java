// Stand-in for Google Play services' panorama callbacks of a queued call: hands the answer to it.
package com.google.android.gms.internal.panorama;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

final class zzn implements zze {
    private final zzm call;

    zzn(zzm call) {
        this.call = call;
    }

    @Override
    public void zza(Status status, Intent viewerIntent) {
        call.setResult(status, viewerIntent);
    }
}
