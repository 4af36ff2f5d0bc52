/*
 * Hosts the gallery detail fragment under a toolbar whose up button closes the activity. onCreate
 * finds the fragment in the layout, then reads the "G_ID" extra, loads the matching item from
 * DaoManager and hands it to the fragment.
 */
package com.ralberio.snowroads.ui.gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.GalleryItem;

public class GalleryViewActivity extends AppCompatActivity {

    GalleryViewFragment galleryViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This has to run before getExtras, which passes the loaded item to this fragment.
        galleryViewFragment = (GalleryViewFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_gallery);

        getExtras();
    }

    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getLong returns 0 when the key is missing, so extras without "G_ID" lead to a lookup
            // of id 0.
            Long gId = extras.getLong("G_ID");
            GalleryItem galleryItem = DaoManager.getInstance().getGalleryItem(gId);

            galleryViewFragment.setGalleryItem(galleryItem);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
