// Stand-in for Google Play services' panorama callbacks: told the status and viewer intent (null
// when the image is no panorama) of a panorama info call.
package com.google.android.gms.internal.panorama;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

interface zze {

    void zza(Status status, Intent viewerIntent);
}
