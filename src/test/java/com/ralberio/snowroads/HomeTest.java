/*
 * Robolectric tests for the home screen and the interest settings. Saved tags decide which chips
 * show and how many places are recommended, favourites and history fill their own rows and can be
 * cleared, and ConfigureTagsActivity toggles each of twelve tags. Each test starts the local
 * server and initialises and clears the DAO first, so counts begin from what that test adds.
 */
package com.ralberio.snowroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralberio.snowroads.helpers.FavouritesHelper;
import com.ralberio.snowroads.helpers.HistoryHelper;
import com.ralberio.snowroads.helpers.TagsHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.ui.home.HomeActivity;
import com.ralberio.snowroads.ui.home.configure.ConfigureTagsActivity;
import com.ralberio.snowroads.ui.things_to_do.view.ThingsToDoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The twelve tag names in button order: button_i toggles TAGS[i], as the loop in the last test
     * relies on.
     */
    private static final String[] TAGS = {"Hidden Gems", "Castles", "History", "Arts and Crafts",
            "Outdoor Activities", "Cycling", "Viewpoints", "Distilleries", "Sports", "Architecture",
            "Food and Drink", "Campervanning"};

    private Application app;
    private DaoManager dao;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        dao = DaoManager.getInstance(app);
        dao.initialise(app);
        dao.clearDao();
    }

    private void saveTags(String... tags) {
        // Wraps the varargs in a mutable ArrayList before saving them.
        TagsHelper.saveTags(app, new ArrayList<>(Arrays.asList(tags)));
    }

    /**
     * Waits for the recommended row to fill, then checks that it holds exactly count places.
     */
    private ViewGroup recommended(Activity home, int count) {
        ViewGroup layout = home.findViewById(R.id.recommended_layout);
        TestServer.waitFor(() -> layout.getChildCount() > 0);
        assertEquals(count, layout.getChildCount());
        return layout;
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private static Intent click(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsChipsRecommendedRecentAndFavourites() {
        // Two saved tags show just their two chips, hide the All chip and recommend two places,
        // led by the distillery.
        saveTags("Hidden Gems", "Food and Drink");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewGroup recommended = recommended(home, 2);
        assertEquals("Royal Lochnagar Distillery", ((TextView) recommended.getChildAt(0).findViewById(R.id.title)).getText());
        assertEquals(View.VISIBLE, shown(home, R.id.gems_button));
        assertEquals(View.VISIBLE, shown(home, R.id.food_button));
        assertEquals(View.GONE, shown(home, R.id.castles_button));
        assertEquals(View.GONE, shown(home, R.id.all_button));
        assertEquals(View.VISIBLE, shown(home, R.id.recent_empty));
        assertEquals(View.VISIBLE, shown(home, R.id.favourites_empty));

        // Marks place 102 as favourite and 103 as visited; pausing and resuming the screen then
        // shows one entry in each row.
        FavouritesHelper.setFavourite(dao.getPointOfInterest(102L), true);
        HistoryHelper.setHistory(dao.getPointOfInterest(103L), true);
        controller.pause().resume();
        ViewGroup recent = home.findViewById(R.id.recent_layout);
        ViewGroup favourites = home.findViewById(R.id.my_favourites_layout);
        assertEquals(1, recent.getChildCount());
        assertEquals(1, favourites.getChildCount());
        assertEquals(View.GONE, shown(home, R.id.recent_empty));
        assertEquals(View.GONE, shown(home, R.id.favourites_empty));

        // Tapping a recent place's image opens its detail screen with the place id under POI_ID.
        Intent detail = click(home, recent.getChildAt(0).findViewById(R.id.image_view));
        assertEquals(ThingsToDoViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103L, detail.getExtras().getLong("POI_ID"));
        // The two row buttons clear history and favourites, bringing back each empty note.
        home.findViewById(R.id.recently_button).performClick();
        assertEquals(0, recent.getChildCount());
        assertEquals(View.VISIBLE, shown(home, R.id.recent_empty));
        home.findViewById(R.id.favourites_button).performClick();
        assertEquals(0, favourites.getChildCount());
        assertEquals(View.VISIBLE, shown(home, R.id.favourites_empty));
        Intent configure = click(home, home.findViewById(R.id.configure_button));
        assertEquals(ConfigureTagsActivity.class.getName(), configure.getComponent().getClassName());
    }

    @Test
    public void noTagsShowAllAndFetchEveryPlaceWhichTheCacheFiltersByTag() {
        // With no saved tags only the All chip shows, and all five places are recommended.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        recommended(home, 5);
        assertEquals(View.VISIBLE, shown(home, R.id.all_button));
        assertEquals(View.GONE, shown(home, R.id.gems_button));

        // Filtering the cache by tag: Outdoor Activities with Sports gives two places, Cycling
        // gives place 105, an unknown tag gives none and an empty list gives all five.
        assertEquals(2, dao.getPointOfInterests(new ArrayList<>(Arrays.asList("Outdoor Activities", "Sports"))).size());
        assertEquals(105L, (long) dao.getPointOfInterests(new ArrayList<>(Arrays.asList("Cycling"))).get(0).getPoiId());
        assertEquals(0, dao.getPointOfInterests(new ArrayList<>(Arrays.asList("Walking"))).size());
        assertEquals(5, dao.getPointOfInterests(new ArrayList<>()).size());
    }

    @Test
    public void favouriteAndRecentShareOneRowAndSurviveEachOthersClear() {
        // A bare place carrying only an id is enough for both helpers here.
        PointOfInterest poi = new PointOfInterest();
        poi.setPoiId(7L);
        FavouritesHelper.setFavourite(poi, true);
        HistoryHelper.setHistory(poi, true);
        // Favourite and history for the same place share one stored row, so peekAll sees a single
        // entry.
        assertEquals(1, HistoryHelper.peekAll().size());
        // Clearing history drops only the history mark and the favourite survives; the reverse is
        // checked below.
        HistoryHelper.clearAll();
        assertTrue(FavouritesHelper.hasFavourite(7L));
        assertFalse(HistoryHelper.hasHistory(7L));
        HistoryHelper.setHistory(poi, true);
        FavouritesHelper.clearAll();
        assertTrue(HistoryHelper.hasHistory(7L));
        assertFalse(FavouritesHelper.hasFavourite(7L));
        assertEquals(1, HistoryHelper.peekAll().size());
    }

    @Test
    public void interestsToggleAndSaveAllClearsAndAllTwelveStoreNone() {
        ActivityController<ConfigureTagsActivity> controller = Robolectric.buildActivity(ConfigureTagsActivity.class).setup();
        ConfigureTagsActivity configure = controller.get();
        // No saved tags counts as all twelve, so each first tap removes tag i, leaving 11, and the
        // second tap puts it back.
        for (int i = 0; i < 12; i++) {
            ImageButton button = configure.findViewById(app.getResources().getIdentifier("button_" + i, "id", app.getPackageName()));
            button.performClick();
            assertEquals(11, TagsHelper.getTags(app).size());
            assertFalse(TagsHelper.getTags(app).contains(TAGS[i]));
            button.performClick();
            assertTrue(TagsHelper.getTags(app).contains(TAGS[i]));
        }
        configure.findViewById(R.id.button_0).performClick();
        // A tag that is off shows its inactive icon.
        assertEquals(R.drawable.inactive_hidden_gems, shadowOf(((ImageButton) configure.findViewById(R.id.button_0)).getDrawable()).getCreatedFromResId());
        configure.findViewById(R.id.button_0).performClick();
        // With all twelve back on, leaving the screen stores an empty list, the same as having
        // made no choice.
        controller.pause().stop().destroy();
        assertEquals(0, TagsHelper.getTags(app).size());

        saveTags("Castles");
        configure = Robolectric.setupActivity(ConfigureTagsActivity.class);
        // The All button clears a saved choice and closes the screen.
        configure.findViewById(R.id.all_button).performClick();
        assertEquals(0, TagsHelper.getTags(app).size());
        assertTrue(configure.isFinishing());
    }
}
