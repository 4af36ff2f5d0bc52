// Stand-in for Google Play services' PanoramaApi: loads a panorama's info, answered as a
// PanoramaResult whose viewer intent is null when the image is no panorama.
package com.google.android.gms.panorama;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface PanoramaApi {

    interface PanoramaResult extends Result {
        Intent getViewerIntent();
    }

    PendingResult<PanoramaResult> loadPanoramaInfo(GoogleApiClient client, Uri uri);

    PendingResult<PanoramaResult> loadPanoramaInfoAndGrantAccess(GoogleApiClient client, Uri uri);
}
