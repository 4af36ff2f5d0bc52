/*
 * Every menu choice except scan puts a newly built section fragment into the content frame, so
 * only one section shows at a time. Scan starts a separate activity instead. Location updates live
 * in the application object, cast to SnowRoads. Two paths can start them: creation, when the
 * permission is already held, and the permission callback, when the user grants it.
 */
package com.ralberio.snowroads;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralberio.snowroads.ui.about.AboutFragment;
import com.ralberio.snowroads.ui.augmented.AugmentedFragment;
import com.ralberio.snowroads.ui.events.EventsFragment;
import com.ralberio.snowroads.ui.gallery.GalleryFragment;
import com.ralberio.snowroads.ui.home.HomeFragment;
import com.ralberio.snowroads.ui.journey.JourneyFragment;
import com.ralberio.snowroads.ui.music.MusicFragment;
import com.ralberio.snowroads.ui.panorama.list.PanoramaListFragment;
import com.ralberio.snowroads.ui.scanner.ScannerActivity;
import com.ralberio.snowroads.ui.things_to_do.map.ThingsToDoMapFragment;
import com.ralberio.snowroads.ui.treasure.TreasureListFragment;
import com.ralberio.snowroads.ui.vidoes.VideosFragment;

/**
 * The hub: a toolbar whose menu opens each section in the content frame, Home first. It asks for
 * the location permission and starts the application's location updates once it is granted.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that tags the location permission request, so the result callback can tell this
     * answer apart from any other request.
     */
    private static final int LOCATION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs only on a first start. After recreation the fragment manager restores the section
        // that was showing, and adding Home again would replace it.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }

        // If the permission is already granted, updates start at once. Otherwise the system dialog
        // is shown, and the answer comes back later through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ((SnowRoads) getApplication()).startLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    /**
     * Updates start only for this request code and only when the first, and only, requested
     * permission was granted. A denial does nothing, and the request is not made again until the
     * next onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers a cancelled request, which delivers empty arrays; indexing
        // grantResults[0] would otherwise throw.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((SnowRoads) getApplication()).startLocationUpdates();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known id builds a fresh fragment and nothing is reused, so a section's state is
        // lost once another section replaces it. Handled ids return true. Unknown ids fall through
        // to the superclass, and its result is returned.
        int id = item.getItemId();
        if (id == R.id.action_home) {
            show(new HomeFragment());
        } else if (id == R.id.action_things_to_do) {
            show(new ThingsToDoMapFragment());
        } else if (id == R.id.action_treasure_hunt) {
            show(new TreasureListFragment());
        } else if (id == R.id.action_audio_guide) {
            show(new JourneyFragment());
        } else if (id == R.id.action_music) {
            show(new MusicFragment());
        } else if (id == R.id.action_videos) {
            show(new VideosFragment());
        } else if (id == R.id.action_gallery) {
            show(new GalleryFragment());
        } else if (id == R.id.action_events) {
            show(new EventsFragment());
        } else if (id == R.id.action_panoramas) {
            show(new PanoramaListFragment());
        } else if (id == R.id.action_augmented) {
            show(new AugmentedFragment());
        } else if (id == R.id.action_about) {
            show(new AboutFragment());
        } else if (id == R.id.action_scan) {
            // Scanning opens its own activity on top of this one, and the content frame keeps its
            // current section.
            startActivity(new Intent(this, ScannerActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * replace removes whatever fragment is in content_frame. No back stack entry is added, so Back
     * leaves the activity instead of returning to the previous section. commit schedules the
     * change rather than running it now, and it must be called before the activity saves its
     * state, or it throws.
     */
    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
