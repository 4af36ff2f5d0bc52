/*
 * Hosts the things-to-do map layout and stores the GoogleMap handed to onMapReady. onCreate only
 * sets the layout and never requests the map, so the stored field is only filled if something else
 * registers this activity as the callback.
 */
package com.ralberio.snowroads.ui.things_to_do.map;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralberio.snowroads.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class ThingsToDoMapActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_things_to_do_map);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }
}
