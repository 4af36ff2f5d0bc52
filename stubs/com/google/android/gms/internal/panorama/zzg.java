// Stand-in for Google Play services' panorama service: reads the image at the Uri through the
// ContentResolver and answers with a viewer intent (ACTION_VIEW on the Uri) when the image carries
// panorama XMP metadata (GPano), none otherwise; an unreadable image fails the call.
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class zzg {
    private final Context context;

    zzg(Context context) {
        this.context = context;
    }

    void zza(zze callbacks, Uri uri, Bundle bundle, boolean grantAccess) throws RemoteException {
        byte[] image;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            image = in.readAllBytes();
        } catch (IOException e) {
            throw new RemoteException(e.getMessage());
        }
        boolean panorama = new String(image, StandardCharsets.ISO_8859_1).contains("GPano");
        callbacks.zza(Status.RESULT_SUCCESS, panorama ? new Intent(Intent.ACTION_VIEW, uri) : null);
    }
}
