/*
 * Shows a searchable list of things to do, limited to a set of tags that come either from the
 * launching intent or from the saved tag settings. Each resume picks the tags, shows the cached
 * points of interest for them at once, and sends a request whose result replaces the list. Two
 * lists are shared. prefilteredPois holds the full set from the cache or the request, and
 * pointOfInterests holds the subset matching the search text. The adapter displays
 * pointOfInterests, and item clicks index into it. Tag buttons in the header show which tags are
 * active.
 */
package com.ralberio.snowroads.ui.things_to_do.list;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.ThingsToDoRequest;
import com.ralberio.snowroads.comms.ThingsToDoRequestDelegate;
import com.ralberio.snowroads.helpers.TagsHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.ui.home.configure.ConfigureTagsActivity;
import com.ralberio.snowroads.ui.things_to_do.view.ThingsToDoViewActivity;

import java.util.ArrayList;

public class ThingsToDoListFragment extends Fragment implements ThingsToDoRequestDelegate {
    /**
     * After each update, pointOfInterests is the list last handed to the adapter, so a list
     * position maps straight to an entry in it. prefilteredPois is the unfiltered source that
     * every search starts from.
     */
    private ArrayList<PointOfInterest> pointOfInterests, prefilteredPois;
    private ThingsToDoRequest request;
    private ThingsToDoAdapter thingsToDoAdapter;
    private ListView listView;
    private RelativeLayout loadingView;

    private LinearLayout searchView;
    private Button searchButton;
    private EditText searchEdit;
    private ImageButton searchClose;

    private ArrayList<String> tags;

    private ViewGroup view;

    /**
     * Set in getExtras when the intent carries a non-empty tags list. It then stops setupTags from
     * replacing those tags with the saved ones.
     */
    private boolean forcedTagMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.fragment_things_to_do_list, container, false);
        getActivity().setTitle("Things to do");

        // Created here but only sent from onResume, so each return to the fragment asks for fresh
        // data.
        request = new ThingsToDoRequest(getActivity(), "things_to_do.json", this);

        // Check to see if we should load any tags
        getExtras();

        loadingView = view.findViewById(R.id.loading);

        Button filterButton = view.findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tagsActivity = new Intent(getActivity(), ConfigureTagsActivity.class);
                // When this screen resumes after ConfigureTagsActivity, onResume rereads the saved
                // tags and reloads the list, unless the tags came from the intent.
                startActivity(tagsActivity);
            }
        });

        // Setup the search box
        searchView = view.findViewById(R.id.search_view);
        searchEdit = view.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters at once, including the clearing of the text by clearSearch.
                performSearch();
            }
        });

        searchClose = view.findViewById(R.id.search_close);

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the search empties the box first, so the full list comes back before the
                // box is hidden.
                clearSearch();
                searchButton.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            }
        });

        searchButton = view.findViewById(R.id.search_button);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search also starts from an empty box, so no old text filters the
                // list.
                clearSearch();
                searchButton.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
            }
        });

        // Setup our listview
        thingsToDoAdapter = new ThingsToDoAdapter(getActivity());
        listView = view.findViewById(R.id.list);
        listView.setAdapter(thingsToDoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list on screen, and goToView reads from that same
                // pointOfInterests list.
                goToView(position);
            }
        });

        return view;
    }

    private void getExtras() {
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            // A tags extra that is null or empty leaves forcedTagMode false, so the saved tags are
            // used instead.
            tags = extras.getStringArrayList("tags");

            if (tags != null) {
                if (tags.size() > 0) {
                    forcedTagMode = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadCache calls updateView through performSearch, which hides this again, so it shows
        // only until the cached list is displayed and not until the request returns.
        loadingView.setVisibility(View.VISIBLE);

        // Setup our tags
        setupTags();

        // Load any cached results
        loadCache();

        if (forcedTagMode) {
            // The tags sent here match those used for the cache lookup in loadCache, because
            // setupTags has just taken tags from the same source.
            request.send(tags);
        } else {
            request.send(TagsHelper.getTags(getActivity()));
        }
    }

    private void loadCache() {
        // The DAO result is copied into a new list that this fragment owns.
        pointOfInterests = new ArrayList<PointOfInterest>(DaoManager.getInstance().getPointOfInterests(tags));

        // Update the adapter / listview
        prefilteredPois = pointOfInterests;

        performSearch();
    }

    private void performSearch() {
        String searchText = searchEdit.getText().toString();

        // If text is empty, return all things to do
        if (!ValidHelper.isValid(searchText)) {
            pointOfInterests = prefilteredPois;
        } else {
            ArrayList<PointOfInterest> filteredPois = new ArrayList<>();

            // Search through the things to do and find all which match
            for (PointOfInterest poi : prefilteredPois) {
                // Matching ignores case and looks anywhere in the title, so searching "cast" keeps
                // "Old Castle Walk".
                if (poi.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                    filteredPois.add(poi);
                }
            }

            pointOfInterests = filteredPois;
        }

        // Update view
        updateView();
    }

    private void clearSearch() {
        searchEdit.setText("");
        performSearch();
    }

    /**
     * <p>
     * Called when there was an error loading things to do
     * </p>
     * @param error This contains a description of the error
     */
    @Override
    public void thingsToDoRequestFailed(String error) {
        // The error text is not shown. The list keeps whatever the cache put there, and only the
        // loading view is hidden.
        System.out.println("fail");
        loadingView.setVisibility(View.GONE);
    }

    /**
     * <p>
     * Called when things to do has loaded in and parsed
     * </p>
     * @param result A list of the things to do
     */
    @Override
    public void thingsToDoRequestSuccess(ArrayList<PointOfInterest> result) {
        // A new result keeps any active filter, so the list matches the search text in the box.
        pointOfInterests = result;
        prefilteredPois = result;

        // Update the adapter / listview
        performSearch();
    }

    private void updateView() {
        thingsToDoAdapter.setPointOfInterests(pointOfInterests);
        thingsToDoAdapter.notifyDataSetChanged();

        loadingView.setVisibility(View.GONE);
    }

    private void goToView(int position) {
        // Get the POI
        PointOfInterest pointOfInterest = pointOfInterests.get(position);

        Intent viewActivity = new Intent(getActivity(), ThingsToDoViewActivity.class);
        // Only the id is passed to ThingsToDoViewActivity, under the key POI_ID.
        viewActivity.putExtra("POI_ID",pointOfInterest.getPoiId());
        startActivity(viewActivity);
    }

    private void setupTags() {
        if (!forcedTagMode) {
            // Without intent tags, the saved tags are reread on every call, so changes made
            // elsewhere show on the next resume.
            tags = TagsHelper.getTags(getActivity());
        }

        Button showAll = view.findViewById(R.id.all_button);

        if (tags.size() == 0) {
            // Show the all option
            showAll.setVisibility(View.VISIBLE);

            // Hide everything else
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
            // Hide the all button
            showAll.setVisibility(View.GONE);

            // Loop through and show/hide the correct tags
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

    private void setupTag(int id, String tag) {
        Button button = view.findViewById(id);

        // A button is visible only when tags holds its exact label, so a stored tag spelled
        // differently leaves its button hidden. For example, tags of Castles and Walking show just
        // those two buttons.
        if (tags.contains(tag)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
