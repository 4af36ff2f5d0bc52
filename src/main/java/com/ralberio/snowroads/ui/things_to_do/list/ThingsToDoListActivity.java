/*
 * Acts only as a host screen: it inflates the list layout, sets the layout's toolbar as the action
 * bar with an up arrow, and finishes when up is tapped.
 */
package com.ralberio.snowroads.ui.things_to_do.list;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralberio.snowroads.R;

/**
 * Hosts ThingsToDoListFragment, which reads the optional "tags" extra from this activity's intent.
 */
public class ThingsToDoListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_things_to_do_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Relies on setSupportActionBar above, without which getSupportActionBar can be null.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing rather than navigating to a declared parent returns to whichever screen
        // started this one.
        finish();
        return true;
    }
}
