// Stand-in for Google Play services' panorama callbacks of a granting call: revokes the read
// grant on the Uri, then forwards the answer.
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;

final class zzl implements zze {
    private final Context context;
    private final Uri uri;
    private final zze callbacks;

    zzl(Context context, Uri uri, zze callbacks) {
        this.context = context;
        this.uri = uri;
        this.callbacks = callbacks;
    }

    @Override
    public void zza(Status status, Intent viewerIntent) {
        zzi.zza(context, uri);
        callbacks.zza(status, viewerIntent);
    }
}
