/*
 * Tests the zzi implementation of PanoramaApi through a context that logs each URI grant, revoke
 * and content-resolver lookup. A plain info load should only read the image, while the
 * grant-access load should grant read access to com.google.android.gms, read, then revoke. The
 * revoke is expected even when the read fails with a status or throws.
 */
package com.ralberio.snowroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.panorama.zzi;
import com.google.android.gms.panorama.PanoramaApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanoramaInfoTest {

    /**
     * Log of calls made on context, in order; the tests compare whole lists against it.
     */
    private final List<String> calls = new ArrayList<>();

    /** Records the grants, revokes and image reads made on the client's context, in order. */
    private final Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            calls.add("grant " + toPackage + " " + uri + " " + modeFlags);
        }

        @Override
        public void revokeUriPermission(Uri uri, int modeFlags) {
            calls.add("revoke " + uri + " " + modeFlags);
        }

        @Override
        public ContentResolver getContentResolver() {
            calls.add("read");
            return super.getContentResolver();
        }
    };

    /**
     * The client is built on the logging context, so the api's grants and reads pass through it.
     */
    private final GoogleApiClient client = new GoogleApiClient.Builder(context).build();
    private final PanoramaApi api = new zzi();

    private List<String> grantedCall(Uri uri) {
        // The expected log of one grant-access call: a grant with mode 1,
        // Intent.FLAG_GRANT_READ_URI_PERMISSION, one read, then a revoke with the same mode.
        return List.of("grant com.google.android.gms " + uri + " 1", "read", "revoke " + uri + " 1");
    }

    @Test
    public void panoramaInfoAnswersAndGrantsReadAccessForTheCallOnly() {
        Uri pano = Uri.fromFile(new File("stubs/data/panoramas/pano_balmoral_castle.jpg"));

        PanoramaApi.PanoramaResult plain = api.loadPanoramaInfo(client, pano).await();
        assertEquals(0, plain.getStatus().getStatusCode());
        assertEquals(pano, plain.getViewerIntent().getData());
        // The plain load reads the image but grants nothing.
        assertEquals(List.of("read"), calls);

        calls.clear();
        PanoramaApi.PanoramaResult granted = api.loadPanoramaInfoAndGrantAccess(client, pano).await();
        assertEquals(pano, granted.getViewerIntent().getData());
        assertEquals(grantedCall(pano), calls);
    }

    @Test
    public void grantIsRevokedWhenTheCallThrows() {
        Uri missing = Uri.fromFile(new File("stubs/data/panoramas/none.jpg"));
        // A missing file comes back as status 8, yet the grant is still revoked.
        assertEquals(8, api.loadPanoramaInfoAndGrantAccess(client, missing).await().getStatus().getStatusCode());
        assertEquals(grantedCall(missing), calls);

        Uri denied = Uri.parse("content://photos.example/1");
        // Any read of this content URI throws SecurityException, which escapes the call while the
        // revoke is still logged.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(denied, () -> {
            throw new SecurityException();
        });
        // Cleared after registering, since fetching the resolver to register the supplier logged a
        // read.
        calls.clear();
        assertThrows(SecurityException.class, () -> api.loadPanoramaInfoAndGrantAccess(client, denied));
        assertEquals(grantedCall(denied), calls);
    }
}
