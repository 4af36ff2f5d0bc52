/*
 * Builds the home screen from stored data and a network-style request. Each time it resumes, it
 * rereads the selected interest tags, the recent history and the favourites from helper classes
 * and rebuilds those rows. It also sends a things-to-do request with the current tags, and the
 * success callback fills the recommended row. Every item is drawn as a PeekCell with this fragment
 * as its delegate, so taps come back through peekCellTapped, which opens the detail activity. The
 * refresh methods use views looked up in onCreateView, so they depend on that method having run
 * first.
 */
package com.ralberio.snowroads.ui.home;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.ThingsToDoRequest;
import com.ralberio.snowroads.comms.ThingsToDoRequestDelegate;
import com.ralberio.snowroads.helpers.FavouritesHelper;
import com.ralberio.snowroads.helpers.HistoryHelper;
import com.ralberio.snowroads.helpers.TagsHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.model.Peek;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.ui.home.configure.ConfigureTagsActivity;
import com.ralberio.snowroads.ui.things_to_do.view.ThingsToDoViewActivity;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements ThingsToDoRequestDelegate, PeekCellDelegate {

    /**
     * Root of the inflated layout, kept so that setupTags, hideTag and setupTag can look up
     * buttons after onCreateView returns.
     */
    private ViewGroup view;

    /**
     * Created in onCreateView, sent on every onResume and destroyed in onDestroy.
     */
    private ThingsToDoRequest request;

    /**
     * Snapshots taken from HistoryHelper and FavouritesHelper, replaced on every refresh rather
     * than updated in place.
     */
    private ArrayList<Peek> history;
    private ArrayList<Peek> favourites;

    /**
     * Selected interest names; an empty list means all interests, which is how
     * ConfigureTagsFragment stores that choice.
     */
    private ArrayList<String> tags;

    /**
     * Set only by thingsToDoRequestSuccess, and read by refreshRecommended.
     */
    private ArrayList<PointOfInterest> recommended;

    /**
     * Placeholders that are shown only when the matching list has nothing valid in it.
     */
    private RelativeLayout favouritesEmpty;
    private RelativeLayout recentEmpty;

    private LinearLayout favouritesLayout;
    private LinearLayout recommendedLayout;
    private LinearLayout recentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = (ViewGroup)inflater.inflate(R.layout.fragment_home, container, false);

        getActivity().setTitle("SnowRoads");

        // Binds the request to things_to_do.json with this fragment as delegate, so results arrive
        // through thingsToDoRequestSuccess or thingsToDoRequestFailed.
        request = new ThingsToDoRequest(getActivity(), "things_to_do.json", this);

        TextView configureButton = view.findViewById(R.id.configure_button);
        // Returning from the configure screen triggers onResume, which rereads the tags and sends
        // the request again with them.
        configureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ConfigureTagsActivity.class);
                startActivity(intent);
            }
        });

        TextView clearHistoryButton = view.findViewById(R.id.recently_button);
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResume does not run after this tap, so the row is rebuilt straight away to
                // drop the cleared entries.
                HistoryHelper.clearAll();
                refreshHistory();
            }
        });

        TextView clearFavouritesButton = view.findViewById(R.id.favourites_button);
        clearFavouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavouritesHelper.clearAll();
                refreshFavourites();
            }
        });

        // Cached here so that the refresh methods can reuse these views without looking them up
        // again.
        favouritesEmpty = view.findViewById(R.id.favourites_empty);
        recentEmpty = view.findViewById(R.id.recent_empty);

        favouritesLayout = view.findViewById(R.id.my_favourites_layout);
        recommendedLayout = view.findViewById(R.id.recommended_layout);
        recentLayout = view.findViewById(R.id.recent_layout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tags are read first so the tag buttons match the saved choice; the request below reads
        // them again from TagsHelper.
        setupTags();

        debug();

        refreshHistory();
        refreshFavourites();

        // Runs on every resume, so coming back from any screen fetches the recommendations again.
        request.send(TagsHelper.getTags(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        request.destroy();
    }

    private void debug() {
        HistoryHelper.peekAll();
    }

    /**
     * Clears and rebuilds the recent row. ValidHelper.isValid only decides whether the placeholder
     * shows, while the loop still calls history.size(), so getHistories must return a non-null
     * list.
     */
    private void refreshHistory() {
        history = HistoryHelper.getHistories();

        // Removing the old cells first keeps repeated resumes from stacking duplicate rows.
        recentLayout.removeAllViews();

        if (ValidHelper.isValid(history)) {
            recentEmpty.setVisibility(View.GONE);
        } else {
            recentEmpty.setVisibility(View.VISIBLE);
        }

        // Adds one cell per entry, in the order the helper returns them.
        for (int i=0;i<history.size();i++) {
            Peek peek = history.get(i);
            PeekCell cell = new PeekCell(getActivity());
            cell.setPeek(peek, this);
            recentLayout.addView(cell);
        }
    }

    /**
     * Works the same way as refreshHistory, but for the favourites row and its placeholder.
     */
    private void refreshFavourites() {
        favourites = FavouritesHelper.getFavourites();

        favouritesLayout.removeAllViews();

        if (ValidHelper.isValid(favourites)) {
            favouritesEmpty.setVisibility(View.GONE);
        } else {
            favouritesEmpty.setVisibility(View.VISIBLE);
        }

        for (int i=0;i<favourites.size();i++) {
            Peek peek = favourites.get(i);
            PeekCell cell = new PeekCell(getActivity());
            cell.setPeek(peek, this);
            favouritesLayout.addView(cell);
        }
    }

    /**
     * Shows only the All button when no tags are saved. Otherwise it hides All and shows each tag
     * button only if its name is in tags. For example, with tags ["Castles", "History"], only
     * castles_button and history_button stay visible.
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

            // contains compares these names with String.equals, so they must match the saved
            // strings exactly, including case.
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

    private void hideTag(int buttonId) {
        Button button = view.findViewById(buttonId);
        button.setVisibility(View.GONE);
    }

    private void setupTag(int buttonId, String tagName) {
        Button button = view.findViewById(buttonId);
        if (tags.contains(tagName)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the recommended row from the last successful response; recommended must already be
     * set, which holds because only the success callback calls this.
     */
    private void refreshRecommended() {
        recommendedLayout.removeAllViews();

        for (int i=0;i<recommended.size();i++) {
            PointOfInterest poi = recommended.get(i);
            PeekCell cell = new PeekCell(getActivity());
            // Uses the PointOfInterest overload of setPeek; the history and favourites rows use
            // the Peek overload.
            cell.setPeek(poi, this);
            recommendedLayout.addView(cell);
        }
    }

    @Override
    public void thingsToDoRequestFailed(String errorMessage) {
        // Only logs the failure, so the recommended row keeps whatever it showed before.
        System.out.println("fail");
    }

    @Override
    public void thingsToDoRequestSuccess(ArrayList<PointOfInterest> pointOfInterests) {
        // Replaces the previous results instead of merging them, then redraws the row.
        this.recommended = pointOfInterests;

        refreshRecommended();
    }

    @Override
    public void peekCellTapped(Long poiId) {
        // The id is passed under the key POI_ID, so ThingsToDoViewActivity must read that same
        // key.
        Intent intent = new Intent(getActivity(), ThingsToDoViewActivity.class);
        intent.putExtra("POI_ID", poiId);
        startActivity(intent);
    }
}
