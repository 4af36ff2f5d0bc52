/*
 * Hosts the panorama viewer fragment under a toolbar with an up arrow. It passes the POI_ID extra
 * from the launching intent to that fragment, which then starts loading the image.
 */
package com.ralberio.snowroads.ui.panorama.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralberio.snowroads.R;

/**
 * <h1>PanoramaViewerActivity Activity</h1>
 * <p>
 * The PanoramaViewerActivity class is the container for the Panorama Viewer Fragment
 */

public class PanoramaViewerActivity extends AppCompatActivity {

    PanoramaViewerFragment panoramaViewerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_panorama_viewer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Display the home up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is declared in the layout, so it already exists once setContentView returns
        // and can receive the name.
        panoramaViewerFragment = (PanoramaViewerFragment) getFragmentManager().findFragmentById(R.id.fragment_panorama);

        getExtras();

    }

    private void getExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // With no extras, no image is requested and the fragment keeps showing its loading state.
        if (bundle != null) {

            String panoramaResource = bundle.getString("POI_ID");

            panoramaViewerFragment.setPanoramaResource(panoramaResource);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this activity, which returns to the screen that launched it.
        finish();
        return true;
    }
}
