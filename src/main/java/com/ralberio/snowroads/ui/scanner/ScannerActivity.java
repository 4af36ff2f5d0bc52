/*
 * Launches a barcode scan as soon as the screen is created, turns the scanned text into a places
 * request, and saves every returned point of interest as a favourite. Control passes from onCreate
 * to the scanner, back through onActivityResult into processScannedResult, and ends in one of the
 * two delegate callbacks. Each callback hides the loading view and closes the activity. A
 * cancelled scan, or scanned text without a query, also closes it, so the activity never stays
 * open once a scan has finished.
 */
package com.ralberio.snowroads.ui.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.ThingsToDoPlacesRequest;
import com.ralberio.snowroads.comms.ThingsToDoRequestDelegate;
import com.ralberio.snowroads.helpers.FavouritesHelper;
import com.ralberio.snowroads.model.PointOfInterest;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

public class ScannerActivity extends Activity implements ThingsToDoRequestDelegate {
    private RelativeLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        loading = findViewById(R.id.loading);
        // The scanner result comes back through onActivityResult. loading is assigned first so
        // that result handling can use it.
        new IntentIntegrator(this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult gives null for results that did not come from the scanner, and those
        // go to the superclass. A null content means the user backed out of the scan.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                this.finish();
                return;
            }

            loading.setVisibility(View.VISIBLE);

            processScannedResult(scanningResult.getContents());
        } else {
            // else continue with any other code you need in the method
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private ThingsToDoPlacesRequest request;

    public void processScannedResult(String contents) {
        // Scanned content without a query string cannot be used
        int queryStart = contents.indexOf("?");
        if (queryStart < 0) {
            thingsToDoRequestFailed("No query in scanned content");
            return;
        }

        // Strip content out
        String query = contents.substring(queryStart);

        request = new ThingsToDoPlacesRequest(this, "places.json", this);
        request.send(query);

        // Extract place ids
        String[] placeTags = query.split("&");
        ArrayList<String> idArray = new ArrayList<>();

        for (String tag : placeTags) {
            idArray.add(tag.replace("place_id=",""));
        }
    }

    @Override
    public void thingsToDoRequestFailed(String error) {
        Toast.makeText(this, "Failed to scan", Toast.LENGTH_LONG).show();
        loading.setVisibility(View.GONE);
        this.finish();
    }

    @Override
    public void thingsToDoRequestSuccess(ArrayList<PointOfInterest> result) {
        for (PointOfInterest poi : result) {
            FavouritesHelper.setFavourite(poi, true);
        }

        loading.setVisibility(View.GONE);
        this.finish();
    }
}
