/*
 * Shows points of interest as map markers that can be filtered by title, previews a tapped marker
 * and opens its detail screen. The flow starts in onCreateView, which builds the views and asks
 * the MapView for its map. When the map is ready, onMapReady shows the POIs stored for the chosen
 * tags. Each onResume sends a network request, and a successful reply replaces the stored POIs and
 * reruns the search. Every redraw goes through updateView, which rebuilds the markers, fits the
 * camera to them and requests a fixed driving route that onRoutingSuccess draws as polylines.
 */
package com.ralberio.snowroads.ui.things_to_do.map;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.ThingsToDoRequest;
import com.ralberio.snowroads.comms.ThingsToDoRequestDelegate;
import com.ralberio.snowroads.helpers.ImageHelper;
import com.ralberio.snowroads.helpers.LatLngHelper;
import com.ralberio.snowroads.helpers.TagsHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.ui.home.configure.ConfigureTagsActivity;
import com.ralberio.snowroads.ui.things_to_do.list.ThingsToDoListActivity;
import com.ralberio.snowroads.ui.things_to_do.view.ThingsToDoViewActivity;
import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for the map, the POI request, marker and info-window clicks and route
 * results, so all of them feed state held in this one fragment.
 */
public class ThingsToDoMapFragment extends Fragment implements OnMapReadyCallback, ThingsToDoRequestDelegate, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, RoutingListener {

    private ThingsToDoRequest request;
    /**
     * The POIs currently drawn on the map. This is either the same list as prefilteredPois or a
     * title-filtered copy built by performSearch.
     */
    private ArrayList<PointOfInterest> pointOfInterests;
    /**
     * The full tag-filtered set that each search filters from. It is set only by loadCache and
     * thingsToDoRequestSuccess.
     */
    private ArrayList<PointOfInterest> prefilteredPois;
    /**
     * Kept in a field so the map-loaded callback moves the camera to the bounds from the most
     * recent updateView.
     */
    private CameraUpdate cameraUpdate;
    private View view;
    private LinearLayout previewHint;
    private RelativeLayout preview;
    private ImageView previewImage;
    private TextView previewText;
    /**
     * The last marker tapped. Its tag holds the PointOfInterest that previewPressed opens.
     */
    private Marker previewMarker;
    /**
     * Route lines currently on the map, removed before a new route is drawn.
     */
    private List<Polyline> polylines;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_things_to_do_map, container, false);
        getActivity().setTitle("Things to do");
        setHasOptionsMenu(true);

        // Results arrive later through thingsToDoRequestSuccess or thingsToDoRequestFailed,
        // because this fragment is passed in as the delegate.
        this.request = new ThingsToDoRequest(getActivity(),"things_to_do.json",  this);

        Button filterButton = view.findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ConfigureTagsActivity.class);
                startActivity(intent);
            }
        });

        searchView = view.findViewById(R.id.search_view);
        searchEdit = view.findViewById(R.id.search_edit);
        // Every edit reruns the search, so the markers follow the text as it is typed.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                performSearch();
            }
        });

        searchClose = view.findViewById(R.id.search_close);
        // Clearing before hiding means a hidden search box never leaves a filter applied to the
        // markers.
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearch();
                searchButton.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            }
        });

        searchButton = view.findViewById(R.id.search_button);
        // Clears first, so opening the search always starts from the full set.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearch();
                searchButton.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
            }
        });


        // Preview
        preview = view.findViewById(R.id.preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewPressed();
            }
        });
        previewText = view.findViewById(R.id.preview_text);
        previewImage = view.findViewById(R.id.preview_image);
        previewHint = view.findViewById(R.id.preview_hint);

        // MapView needs the fragment's lifecycle calls forwarded to it, here and in onResume,
        // onDestroy and onLowMemory. getMapAsync later calls onMapReady with the map.
        mapView = view.findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        MapsInitializer.initialize(this.getActivity());

        return view;
    }

    private LinearLayout searchView;
    private ImageButton searchClose;
    private Button searchButton;
    private EditText searchEdit;

    /**
     * An empty or invalid term restores the full set. Otherwise the match is a case-insensitive
     * substring test on the title, so "CAST" keeps a POI titled "Old Castle". This needs
     * prefilteredPois to have been set first.
     */
    private void performSearch() {
        String term = searchEdit.getText().toString();
        if (!ValidHelper.isValid(term)) {
            pointOfInterests = prefilteredPois;
            updateView();
            return;
        }

        ArrayList<PointOfInterest> pois = new ArrayList<>();
        for (PointOfInterest poi : prefilteredPois) {
            if (poi.getTitle().toLowerCase().contains(term.toLowerCase())) {
                pois.add(poi);
            }
        }
        pointOfInterests = pois;
        updateView();
    }

    private void clearSearch() {
        searchEdit.setText("");
        performSearch();
    }

    /**
     * Stays null until onMapReady runs, and updateView uses it directly.
     */
    GoogleMap map;
    MapView mapView;

    @Override
    public void onDestroy() {
        super.onDestroy();
		mapView.onDestroy();
        request.destroy();
    }

	@Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * While the hint is visible no marker has been chosen yet, so a tap on the preview does
     * nothing.
     */
    public void previewPressed() {
        if (previewHint.getVisibility() == View.VISIBLE) {
            return;
        }
        PointOfInterest poi = (PointOfInterest)previewMarker.getTag();
        goToView(poi);
    }

    /**
     * Fills the preview panel from the marker's tagged POI. Returning true consumes the click, so
     * the map skips its default behaviour of showing the info window and moving the camera.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        PointOfInterest poi = (PointOfInterest)marker.getTag();
        previewHint.setVisibility(View.GONE);
        previewText.setText(poi.getTitle());
        previewMarker = marker;

        String url = ImageHelper.fullImageURL(poi.getKeyImageUrl());
        // Loads the POI image into a 129x80 box with center cropping and scales it down only,
        // never up. The default image shows while loading and if loading fails.
        Picasso.with(getActivity())
                .load(url)
                .resize(129, 80)
                .onlyScaleDown()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .centerCrop()
                .into(previewImage);

        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setOnInfoWindowClickListener(this);
        map.setOnMarkerClickListener(this);

        // Shows stored POIs right away, before any network reply arrives.
        loadCache();
    }

    // MARK: ThingsToDoRequestDelegate

    @Override
    public void thingsToDoRequestFailed(String errorMessage) {
        System.out.println("fail");
    }

    @Override
    public void thingsToDoRequestSuccess(ArrayList<PointOfInterest> pois) {
        // Both fields point at the same list. A later search assigns pointOfInterests a new list,
        // so the full set is kept.
        pointOfInterests = pois;
        prefilteredPois = pois;

        performSearch();
    }

    /**
     * map.clear() removes markers and route lines alike. Only POIs whose coordinates parse and
     * pass the bounds check get a marker, and each marker carries its POI as a tag for the click
     * handlers.
     */
    public void updateView() {
        map.clear();

        markers = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean valid = false;
        for (PointOfInterest poi : pointOfInterests) {
            LatLng latLng = LatLngHelper.fromString(poi.getLatitude(), poi.getLongitude());
            if (latLng != null && !LatLngHelper.illegalBounds(latLng)) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(poi.getTitle());
                Marker marker = map.addMarker(markerOptions);
                marker.setTag(poi);
                markers.add(marker);

                builder.include(marker.getPosition());
                valid = true;
            }
        }

        // The camera moves only when at least one marker exists. The bounds move waits for the map
        // to finish loading because a bounds update needs the map's size, and 100 is the padding
        // in pixels.
        if (valid) {
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);

            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.moveCamera(cameraUpdate);
                    // With a single marker the bounds shrink to one point, so the camera then
                    // zooms to level 16.
                    if (markers.size() <= 1) {
                        map.animateCamera(CameraUpdateFactory.zoomTo(16));
                    }
                }
            });
        }

        // Six fixed waypoints that do not depend on the POIs. The route is requested again on
        // every updateView, including each search keystroke.
        LatLng inverness = new LatLng(56.59167,-3.33703);
        LatLng info = new LatLng(57.00307,-3.31452);
        LatLng aviemore = new LatLng(57.053319,-3.055047);
        LatLng cairngorm = new LatLng(57.101146,-3.151072);
        LatLng grantown = new LatLng(57.25223,-3.3798);
        LatLng kingussie = new LatLng(57.33203,-3.60736);
        new Routing.Builder().travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(inverness, info, aviemore, cairngorm, grantown, kingussie)
                .key(getResources().getString(R.string.google_maps_key))
                .build()
                .execute();

    }

    // MARK: RoutingListener

    @Override
    public void onRoutingFailure(RouteException e) {
        System.out.println(e.getMessage());
    }

    @Override
    public void onRoutingStart() {
    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex) {
        // A route that arrives after the user left the screen is dropped.
        if (!isAdded()) {
            return;
        }
        // Earlier route lines are removed when the list holds some, so routes from repeated
        // requests do not pile up.
        if (ValidHelper.isValid(polylines)) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
        }
        polylines = new ArrayList<>();

        for (int c = 0; c < routes.size(); c++) {

            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(getResources().getColor(R.color.blue));
            polyOptions.width(10);
            polyOptions.addAll(routes.get(c).getPoints());
            Polyline polyline = map.addPolyline(polyOptions);
            polylines.add(polyline);
        }
    }

    @Override
    public void onRoutingCancelled() {
    }


    /**
     * A marker with no tagged POI only logs. Otherwise the detail screen gets the POI id under the
     * extra "POI_ID".
     */
    private void goToView(PointOfInterest poi) {
        if (poi == null) {
            System.out.println("no poi");
            return;
        }
        Intent intent = new Intent(getActivity(), ThingsToDoViewActivity.class);
        intent.putExtra("POI_ID", poi.getPoiId());
        startActivity(intent);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        goToView((PointOfInterest)marker.getTag());
    }

    private void loadCache() {
        // Reads the stored POIs for the currently saved tags and copies them into a new list.
        pointOfInterests = new ArrayList<>(DaoManager.getInstance().getPointOfInterests(TagsHelper.getTags(getActivity())));
        prefilteredPois = pointOfInterests;
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tags are read again on each resume, so returning from the tag screen refreshes the tag
        // buttons and refetches with the new tags.
        setupTags();
        mapView.onResume();
        request.send(TagsHelper.getTags(getActivity()));
    }

    private ArrayList<String> tags;

    /**
     * With no tags, the "all" button shows and every tag button is hidden. Otherwise each button
     * shows only if its label is among the tags. For example, tags ["Castles", "Walking"] leave
     * just the castles and walking buttons visible and hide "all".
     */
    private void setupTags() {
        tags = TagsHelper.getTags(getActivity());

        Button allButton = view.findViewById(R.id.all_button);

        if (tags.size() == 0) {
            allButton.setVisibility(View.VISIBLE);
            hideTag(R.id.gems_button);
            hideTag(R.id.castles_button);
            hideTag(R.id.history_button);
            hideTag(R.id.arts_button);
            hideTag(R.id.outdoor_button);
            hideTag(R.id.cycling_button);
            hideTag(R.id.viewports_button);
            hideTag(R.id.walking_button);
            hideTag(R.id.distilleries_button);
            hideTag(R.id.wildlife_button);
            hideTag(R.id.sports_button);
            hideTag(R.id.food_button);
            hideTag(R.id.caravanning_button);
        } else {
            allButton.setVisibility(View.GONE);
            setupTag(R.id.gems_button, "Hidden Gems");
            setupTag(R.id.castles_button, "Castles");
            setupTag(R.id.history_button, "History");
            setupTag(R.id.cycling_button, "Cycling");
            setupTag(R.id.arts_button, "Arts and Crafts");
            setupTag(R.id.outdoor_button, "Outdoor Activities");
            setupTag(R.id.viewports_button, "Viewpoints");
            setupTag(R.id.walking_button, "Walking");
            setupTag(R.id.distilleries_button, "Distilleries");
            setupTag(R.id.wildlife_button, "Wildlife");
            setupTag(R.id.sports_button, "Sports");
            setupTag(R.id.food_button, "Food and Drink");
            setupTag(R.id.caravanning_button, "Campervanning");
        }
    }

    private void hideTag(int id) {
        Button button = view.findViewById(id);
        button.setVisibility(View.GONE);
    }

    /**
     * Matching is exact on the label string, not on the view id, so viewports_button follows
     * "Viewpoints".
     */
    private void setupTag(int id, String tagString) {
        Button button = view.findViewById(id);
        if (tags.contains(tagString)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_things_to_do_map, menu);
    }

    /**
     * The browse item opens the list view of the same POIs. Any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_browse:
                Intent intent = new Intent(getActivity(), ThingsToDoListActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilt on each updateView, and its size decides whether the camera zooms in on a single
     * marker.
     */
    private ArrayList<Marker> markers;
}
