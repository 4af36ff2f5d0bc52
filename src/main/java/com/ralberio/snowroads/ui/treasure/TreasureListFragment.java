/*
 * Lists all treasures, nearest first when a current location is known, under a header that counts
 * completed treasures against the total. onResume reloads the list from DaoManager each time the
 * fragment comes back to the foreground, so progress made in TreasureFoundActivity shows on
 * return. update sorts the list, hands it to the adapter, hides the loading view and rewrites the
 * header. The options menu opens TreasureMapActivity.
 */
package com.ralberio.snowroads.ui.treasure;

import android.app.Fragment;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.DistanceHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Treasure;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TreasureListFragment extends Fragment {

    private TreasureListAdapter treasureListAdapter;
    private ListView listView;
    private ArrayList<Treasure> treasures;
    private RelativeLayout loading;
    private TextView titleText;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_treasure_list, container, false);

        getActivity().setTitle("Treasure Hunt");
        setHasOptionsMenu(true);

        treasureListAdapter = new TreasureListAdapter(getActivity());

        loading = rootView.findViewById(R.id.loading);
        // Shown until the first update hides it.
        loading.setVisibility(View.VISIBLE);

        titleText = rootView.findViewById(R.id.title_text);

        listView = rootView.findViewById(R.id.list);
        listView.setAdapter(treasureListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateView refreshes the found and completed colours
        // each time the user comes back from another screen.
        setupTreasures();
    }

    private void setupTreasures() {
        // A copy, so sorting it in update leaves DaoManager's list in its own order.
        treasures = new ArrayList<>(DaoManager.getInstance().getTreasures());
        update();
    }

    public void update() {
        LatLng latLng = DistanceHelper.getCurrentLatLng();
        // With no current location, the list keeps DaoManager's order.
        if (latLng != null) {
            treasures = sortLocations(treasures, latLng);
        }

        // The adapter stores this same list object.
        treasureListAdapter.setTreasures(treasures);
        treasureListAdapter.notifyDataSetChanged();

        loading.setVisibility(View.GONE);

        int allCompletedTreasuresCount = DaoManager.getInstance().allCompletedTreasuresCount();
        // Example: 3 completed treasures out of 10 loaded shows Treasures Found 3 / 10. The
        // completed count comes from DaoManager, not from this list.
        titleText.setText("Treasures Found " + allCompletedTreasuresCount + " / " + treasures.size());
    }

    /**
     * Sorts the given list in place by straight-line distance from latlng, nearest first, and
     * returns that same list.
     */
    public static ArrayList<Treasure> sortLocations(ArrayList<Treasure> resultsList, LatLng latlng) {

        final double myLatitude = latlng.latitude;
        final double myLongitude = latlng.longitude;

        Collections.sort(resultsList, new Comparator<Treasure>() {
            @Override
            public int compare(final Treasure object1, final Treasure object2) {

                // distanceBetween writes the distance in metres to results[0] and bearings to the
                // other two slots, which are not read here. Each comparison recomputes both
                // distances.
                float[] results = new float[3];
                Location.distanceBetween(myLatitude, myLongitude, Double.parseDouble(object1.getLatitude()), Double.parseDouble(object1.getLongitude()), results);
                Float d1 = results[0];

                float[] results2 = new float[3];
                Location.distanceBetween(myLatitude, myLongitude, Double.parseDouble(object2.getLatitude()), Double.parseDouble(object2.getLongitude()), results2);
                Float d2 = results2[0];

                // Float.compareTo orders the distances ascending, so closer treasures come first.
                return d1.compareTo(d2);
            }
        });

        return resultsList;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_treasure, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.view_map:
                Intent i = new Intent(getActivity(), TreasureMapActivity.class);
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
