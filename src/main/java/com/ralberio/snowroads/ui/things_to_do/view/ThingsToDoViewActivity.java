/*
 * Shows the things-to-do detail screen. It sets up the toolbar with an up arrow and finds the
 * detail fragment declared in its layout. It then passes that fragment the point of interest whose
 * id comes in the launching intent, and pressing up finishes the activity.
 */
package com.ralberio.snowroads.ui.things_to_do.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.PointOfInterest;

public class ThingsToDoViewActivity extends AppCompatActivity {

    ThingsToDoViewFragment thingsToDoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_things_to_do_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The fragment is looked up only after setContentView, because the layout creates it.
        // getExtras below needs this reference to pass the place on.
        thingsToDoFragment = (ThingsToDoViewFragment) getFragmentManager().findFragmentById(R.id.fragment_things_to_do_view);

        getExtras();
    }

    private void getExtras() {

        Intent i = getIntent();
        Bundle b = i.getExtras();
        if (b != null) {
            // getLong returns 0 when the key is absent, so a bundle without POI_ID still looks up
            // id 0.
            Long poi_id = b.getLong("POI_ID");
            PointOfInterest pointOfInterest = DaoManager.getInstance().getPointOfInterest(poi_id);
            thingsToDoFragment.setPointOfInterest(pointOfInterest);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
