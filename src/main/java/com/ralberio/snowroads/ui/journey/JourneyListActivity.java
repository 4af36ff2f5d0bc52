/*
 * Hosts JourneyListFragment from its layout, under a toolbar whose up arrow closes the screen.
 */
package com.ralberio.snowroads.ui.journey;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralberio.snowroads.R;

public class JourneyListActivity extends AppCompatActivity {
    JourneyListFragment journeyListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_journey_list);
        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Looked up through getFragmentManager because JourneyListFragment is a framework
        // Fragment, not an androidx one.
        journeyListFragment = (JourneyListFragment) getFragmentManager().findFragmentById( R.id.fragment_journey_list );
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }
}
