package com.ralberio.snowroads.ui.treasure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.LatLngHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Treasure;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a map with a marker for each treasure that has valid coordinates.
 */
public class TreasureMapActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener {

    GoogleMap map;
    MapView mapView;

    private List<Treasure> treasures;
    private CameraUpdate cameraUpdate;
    private ArrayList<Marker> markers;
    // treasure shown by the marker at the same index in markers
    private ArrayList<Treasure> markerTreasures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_treasure_map);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Loaded once here; fillMap reads this list and does not reload it.
        this.treasures = DaoManager.getInstance().getTreasures();

        // setup map
        mapView = findViewById(R.id.mapview);
        // MapView needs the host's lifecycle calls forwarded to it, starting with onCreate and
        // this bundle.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        MapsInitializer.initialize(this);

        // fill the map with the pins shortly after, this also sets the zoom levels
        final Handler handler = new Handler();
        // fillMap dereferences map, which is assigned only in onMapReady, so it waits for it
        // while the screen is open.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (map == null) {
                    if (!isDestroyed()) {
                        handler.postDelayed(this, 100);
                    }
                    return;
                }
                fillMap();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Adds one marker per treasure whose coordinates parse and pass the illegalBounds check, and
     * frames the camera around all of them. Other treasures are skipped and get no marker. With no
     * usable treasures the camera is left unchanged.
     */
    private void fillMap() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Both lists are rebuilt together on each call so their indexes start in step.
        markers = new ArrayList<Marker>();
        markerTreasures = new ArrayList<Treasure>();
        Marker marker = null;

        boolean hasBounds = false;

        for (Treasure treasure : treasures) {
            LatLng latLng = LatLngHelper.fromString(treasure.getLatitude(), treasure.getLongitude());
            if (latLng != null && !LatLngHelper.illegalBounds(latLng)) {
                hasBounds = true;

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(treasure.getTitle());
                marker = map.addMarker(markerOptions);
                markers.add(marker);
                // Appended right after its marker, so index i in markerTreasures is the treasure
                // for markers.get(i).
                markerTreasures.add(treasure);
                builder.include(marker.getPosition());
            }
        }

        // LatLngBounds.Builder.build() throws if no point was included, so it runs only after at
        // least one marker was added.
        if (hasBounds) {
            LatLngBounds bounds = builder.build();
            // 100 is the padding in pixels around the bounds.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
            // newLatLngBounds needs the map to have been laid out, so the move waits until the map
            // has loaded.
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.moveCamera(cameraUpdate);

                    // a single marker gives no useful bounds, so zoom in on it
                    if (markers.size() <= 1) {
                        map.animateCamera(CameraUpdateFactory.zoomTo(16f));
                    }
                }
            });
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.setOnInfoWindowClickListener(this);
        this.map.setOnMarkerClickListener(this);
    }

    /**
     * Finds the clicked marker's index and uses it to look up its treasure in markerTreasures. It
     * then opens the Maps app, or without it any app that views the link, on the raw latitude and
     * longitude strings, with the title in parentheses as the label.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        int i = 0;
        for (Marker m : markers) {
            if (m.equals(marker)) {
                break;
            }
            i++;
        }
        Treasure treasure = markerTreasures.get(i);
        String uri = "http://maps.google.com/maps?" + "q=loc:" + treasure.getLatitude() + "," + treasure.getLongitude()
                + " (" + treasure.getTitle() + ")";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(intent.setPackage(null));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Returning false keeps the default behaviour: the camera centres on the marker and its info
     * window opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
