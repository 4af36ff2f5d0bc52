/*
 * Inflates its layout, installs the layout's toolbar as the action bar with an up arrow, and
 * finishes when up is tapped, returning to the screen that started it.
 */
package com.ralberio.snowroads.ui.journey;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralberio.snowroads.R;

/**
 * A short page about the audio guide.
 */
public class JourneyFindOutMoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_find_out_more);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar must run first, otherwise getSupportActionBar can return null under
        // a theme with no action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
