/*
 * Hosts the interest-tag configuration screen. It inflates a layout containing
 * ConfigureTagsFragment, installs the toolbar as the action bar with an up arrow, and closes
 * itself when up is pressed.
 */
package com.ralberio.snowroads.ui.home.configure;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralberio.snowroads.R;

public class ConfigureTagsActivity extends AppCompatActivity {

    ConfigureTagsFragment configureTagsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_tags);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the fragment
        configureTagsFragment = (ConfigureTagsFragment)getFragmentManager().findFragmentById(R.id.fragment_configure_tags);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen opened this one, where HomeFragment's onResume
        // picks up the saved tags.
        finish();
        return true;
    }
}
