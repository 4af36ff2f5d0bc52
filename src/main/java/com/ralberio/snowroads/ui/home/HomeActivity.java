/*
 * Shows the home screen by inflating the activity_home layout when the activity is created.
 */
package com.ralberio.snowroads.ui.home;

import android.app.Activity;
import android.os.Bundle;

import com.ralberio.snowroads.R;

public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


    }
}
