/*
 * Taps every item of MainActivity's menu and checks which fragment fills the content frame, checks
 * that the scan item starts ScannerActivity, then grants location permission and feeds a GPS fix
 * to see DistanceHelper pick it up.
 */
package com.ralberio.snowroads;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.ralberio.snowroads.helpers.DistanceHelper;
import com.ralberio.snowroads.ui.scanner.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void menuOpensEverySectionAndGrantedPermissionStartsLocation() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Clears any position left by another test, so the wait at the end can only pass on the
        // new fix.
        DistanceHelper.setCurrentLatLng(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestServer.launch()).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // sections[i] is the fragment class, under the ui package, expected after tapping
        // items[i]; the two arrays must stay in step.
        String[] sections = {"home.HomeFragment", "things_to_do.map.ThingsToDoMapFragment",
                "treasure.TreasureListFragment", "journey.JourneyFragment", "music.MusicFragment",
                "vidoes.VideosFragment", "gallery.GalleryFragment", "events.EventsFragment",
                "panorama.list.PanoramaListFragment", "augmented.AugmentedFragment", "about.AboutFragment"};
        int[] items = {R.id.action_home, R.id.action_things_to_do, R.id.action_treasure_hunt,
                R.id.action_audio_guide, R.id.action_music, R.id.action_videos, R.id.action_gallery,
                R.id.action_events, R.id.action_panoramas, R.id.action_augmented, R.id.action_about};
        assertEquals("com.ralberio.snowroads.ui.home.HomeFragment", section(main));
        // Going from last to first means the first tap leaves home and the final tap returns to
        // it.
        for (int i = items.length - 1; i >= 0; i--) {
            shadow.clickMenuItem(items[i]);
            assertEquals("com.ralberio.snowroads.ui." + sections[i], section(main));
        }
        shadow.clickMenuItem(R.id.action_scan);
        assertEquals(ScannerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // MainActivity asks for fine location; Robolectric shows no dialog, so the test grants it
        // and passes the answer back by hand.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(57.1);
        fix.setLongitude(-3.2);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Waits for the simulated fix at latitude 57.1 to reach DistanceHelper.
        TestServer.waitFor(() -> DistanceHelper.getCurrentLatLng() != null
                && DistanceHelper.getCurrentLatLng().latitude == 57.1);
    }

    private static String section(MainActivity main) {
        // Runs pending main-looper tasks so a queued fragment change has taken place before the
        // frame is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.content_frame).getClass().getName();
    }
}
