/*
 * Tests the things-to-do map, list and detail screens, plus the coordinate checks in LatLngHelper.
 * The screens first show places cached in the POI DAO. Once the server's things_to_do.json is
 * back, they show the fetched ones instead. Places are narrowed by the tags saved with TagsHelper,
 * or by those a passed intent carries, and by the search text. offline() caches five places and
 * deletes the file before building a screen. online() restores the sample data and pauses and
 * resumes the screen so it fetches again. The detail test checks the intents started by the
 * contact, call, directions and favourite controls.
 */
package com.ralberio.snowroads.ui.things_to_do;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.directions.route.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.ralberio.snowroads.R;
import com.ralberio.snowroads.TestServer;
import com.ralberio.snowroads.helpers.FavouritesHelper;
import com.ralberio.snowroads.helpers.HistoryHelper;
import com.ralberio.snowroads.helpers.LatLngHelper;
import com.ralberio.snowroads.helpers.TagsHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.ui.home.configure.ConfigureTagsActivity;
import com.ralberio.snowroads.ui.things_to_do.list.ThingsToDoListActivity;
import com.ralberio.snowroads.ui.things_to_do.map.ThingsToDoMapActivity;
import com.ralberio.snowroads.ui.things_to_do.map.ThingsToDoMapFragment;
import com.ralberio.snowroads.ui.things_to_do.view.ThingsToDoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThingsToDoTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        DaoManager.getInstance(app).initialise(app);
    }

    /**
     * Copies the items into a resizable ArrayList, the list type handed to TagsHelper.saveTags and
     * the PointOfInterest constructor here.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The constructor takes longitude before latitude, so lat and lon are swapped on the way in.
     * Every field but id, title, coordinates and tags is the same for each cached place.
     */
    private static void cache(long id, String title, String lat, String lon, String... tags) {
        DaoManager.getInstance().getPointOfInterestDao().insert(new PointOfInterest(id, title, "null",
                "<p>A <b>tower</b> house</p>", lon, lat, "Braemar", "AB35", "01339 000101", "info@castle.example",
                "www.castle.example", "1", "published", "3", "castle", "1", "/images/pois/braemar_castle.jpg", list(tags)));
    }

    /** Caches the places, then starts the screen with the server down, so only the cache shows. */
    private <T extends Activity> ActivityController<T> offline(Class<T> screen, Intent intent) throws Exception {
        // 901 lies inside the bounds, and 902 lies at latitude 40, below the 48 minimum. 903 has
        // no coordinates, and 904 and 905 differ only by tag.
        cache(901, "Cached Castle", "57.1", "-3.1", "Castles");
        cache(902, "Far Castle", "40.0", "-3.1", "Castles");
        cache(903, "Nowhere Castle", "", "", "Castles");
        cache(904, "Cached Still", "57.1", "-3.1", "Distilleries");
        cache(905, "Cached Ski", "57.1", "-3.1", "Sports");
        // With the file gone, the fetch fails and only cached places can show.
        TestServer.remove("things_to_do.json");
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Puts the server back and returns to the screen, which fetches again. */
    private static void online(ActivityController<?> controller) throws Exception {
        TestServer.reset();
        // pause().resume() takes the screen through onResume again, which makes it fetch.
        controller.pause().resume();
    }

    /**
     * Reads the marker views as TextViews, one per marker, in child order.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((PointOfInterest) rows.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity the screen started and checks its class.
     */
    private static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mapShowsCachedThenFetchedPlacesAndOpensThem() throws Exception {
        TagsHelper.saveTags(app, list("Castles", "Distilleries"));
        ActivityController<ThingsToDoMapActivity> controller = offline(ThingsToDoMapActivity.class, null);
        Activity map = controller.get();
        ViewGroup markers = (ViewGroup) ((ViewGroup) map.findViewById(R.id.mapview)).getChildAt(0);
        // Of the five cached places, the map keeps 901 and 904. 902 is out of bounds and 903 has
        // no coordinates, and 905's Sports tag is not among the saved tags.
        assertEquals(list("Cached Castle", "Cached Still"), texts(markers));
        map.findViewById(R.id.search_button).performClick();
        ((TextView) map.findViewById(R.id.search_edit)).setText("CAST");
        assertEquals(list("Cached Castle"), texts(markers));

        online(controller);
        // Fetched places replace the cached ones and the search text still applies, leaving only
        // "Braemar Castle".
        TestServer.waitFor(() -> texts(markers).contains("Braemar Castle"));
        assertEquals(list("Braemar Castle"), texts(markers));
        // Only the category buttons of the saved tags show: Castles is visible, while "all" and
        // Sports are hidden.
        assertEquals(View.VISIBLE, map.findViewById(R.id.castles_button).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.all_button).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.sports_button).getVisibility());
        // Reads the fragment's private polylines by reflection: the first route has 6 points, and
        // the last lies at latitude 57.33203.
        Object fragment = map.getFragmentManager().findFragmentById(R.id.fragment_things_to_do_map);
        Field lines = fragment.getClass().getDeclaredField("polylines");
        lines.setAccessible(true);
        List<LatLng> route = ((List<Polyline>) lines.get(fragment)).get(0).getPoints();
        assertEquals(6, route.size());
        assertEquals(57.33203, route.get(5).latitude, 0);

        // Closing the search hides it and brings back both fetched places of the saved tags.
        map.findViewById(R.id.search_close).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.search_view).getVisibility());
        assertEquals(list("Braemar Castle", "Royal Lochnagar Distillery"), texts(markers));

        // Tapping the second marker puts its title in the preview; tapping the preview opens the
        // detail screen with POI_ID 102.
        markers.getChildAt(1).performClick();
        assertEquals("Royal Lochnagar Distillery", text(map, R.id.preview_text));
        map.findViewById(R.id.preview).performClick();
        assertEquals(102L, next(map, ThingsToDoViewActivity.class).getLongExtra("POI_ID", 0));
        // The action bar is shown; the browse item opens the list, and the filter button opens the
        // tag settings.
        assertTrue(map.getActionBar().isShowing());
        shadowOf(map).clickMenuItem(R.id.action_browse);
        next(map, ThingsToDoListActivity.class);
        map.findViewById(R.id.filter_button).performClick();
        next(map, ConfigureTagsActivity.class);
    }

    @Test
    public void leavingTheMapStopsItsRequestThreadsAndDropsALateRoute() {
        // Counts the Volley dispatcher threads first, so the check after destroy compares against
        // that baseline.
        long before = volleyThreads();
        ActivityController<ThingsToDoMapActivity> controller = Robolectric.buildActivity(ThingsToDoMapActivity.class).setup();
        ThingsToDoMapFragment map = (ThingsToDoMapFragment) controller.get().getFragmentManager().findFragmentById(R.id.fragment_things_to_do_map);
        controller.pause().stop().destroy();
        // Hands the destroyed fragment a one-point route, as a late routing answer; the test needs
        // this call to return normally.
        map.onRoutingSuccess(new ArrayList<>(List.of(new Route(List.of(new LatLng(57, -3))))), 0);
        // Passes once the dispatcher threads the screen started have stopped.
        TestServer.waitFor(() -> volleyThreads() <= before);
    }

    /**
     * Counts live threads that are Volley network or cache dispatchers.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    @Test
    public void listShowsCachedThenFetchedPlacesSearchesAndOpensThem() throws Exception {
        TagsHelper.saveTags(app, list("Castles", "Distilleries"));
        ActivityController<ThingsToDoListActivity> controller = offline(ThingsToDoListActivity.class, null);
        Activity screen = controller.get();
        ListView rows = screen.findViewById(R.id.list);
        // Unlike the map, the list keeps 902 and 903, which are out of bounds or without
        // coordinates. Tag filtering still drops 905, and the cache order is kept.
        assertEquals(list("Cached Castle", "Far Castle", "Nowhere Castle", "Cached Still"), titles(rows));

        online(controller);
        TestServer.waitFor(() -> titles(rows).contains("Braemar Castle"));
        assertEquals(list("Braemar Castle", "Royal Lochnagar Distillery"), titles(rows));
        screen.findViewById(R.id.search_button).performClick();
        ((TextView) screen.findViewById(R.id.search_edit)).setText("lochNAGAR");
        assertEquals(list("Royal Lochnagar Distillery"), titles(rows));

        // With the search applied, row 0 is the distillery, id 102.
        rows.performItemClick(null, 0, 0);
        assertEquals(102L, next(screen, ThingsToDoViewActivity.class).getLongExtra("POI_ID", 0));
        screen.findViewById(R.id.filter_button).performClick();
        next(screen, ConfigureTagsActivity.class);
    }

    @Test
    public void whatsNearbyListsThePlacesOfThePassedTags() throws Exception {
        TagsHelper.saveTags(app, list("Castles"));
        // The saved tags are Castles only, while the cached 101 carries Distilleries and Sports.
        cache(101, "Braemar Castle", "57.0117", "-3.3937", "Distilleries", "Sports");
        Intent intent = new Intent(app, ThingsToDoViewActivity.class).putExtra("POI_ID", 101L);
        Activity detail = Robolectric.buildActivity(ThingsToDoViewActivity.class, intent).setup().get();
        detail.findViewById(R.id.whats_nearby_button).performClick();
        // offline() builds the list from the intent the nearby button started, so the tags come
        // from that intent.
        ActivityController<ThingsToDoListActivity> controller =
                offline(ThingsToDoListActivity.class, next(detail, ThingsToDoListActivity.class));
        ListView rows = controller.get().findViewById(R.id.list);
        // The list follows the passed tags, Distilleries and Sports, rather than the saved
        // Castles. It shows 101, 904 and 905, with the Sports button visible and the Castles
        // button hidden.
        assertEquals(list("Braemar Castle", "Cached Still", "Cached Ski"), titles(rows));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.sports_button).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.castles_button).getVisibility());

        online(controller);
        TestServer.waitFor(() -> titles(rows).contains("Glenshee Ski Centre"));
        // After the fetch, only the fetched places of those tags remain.
        assertEquals(list("Royal Lochnagar Distillery", "Glenshee Ski Centre"), titles(rows));
    }

    @Test
    public void detailShowsThePlaceAndActsOnIt() throws Exception {
        cache(101, "Braemar Castle", "57.0117", "-3.3937", "Viewpoints", "Castles");
        Intent intent = new Intent(app, ThingsToDoViewActivity.class).putExtra("POI_ID", 101L);
        Activity screen = Robolectric.buildActivity(ThingsToDoViewActivity.class, intent).setup().get();
        assertEquals("Braemar Castle", text(screen, R.id.title));
        assertEquals("Braemar", text(screen, R.id.subtitle));
        // cache() stores the short description as the string "null", which is shown as empty text.
        assertEquals("", text(screen, R.id.short_description));
        // The long description is HTML and is shown as plain text, "A tower house".
        assertEquals("A tower house", text(screen, R.id.long_description).trim());
        // Each tag of the place shows its button (Viewpoints gives viewports_button), and Gems is
        // hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewports_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.castles_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.gems_button).getVisibility());
        // Opening the detail screen records the place in history.
        assertTrue(HistoryHelper.hasHistory(101L));
        ImageView image = screen.findViewById(R.id.image_view);
        // The image loads from the server, and the sample image is 16 pixels wide.
        TestServer.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 16);

        screen.findViewById(R.id.icon_web).performClick();
        assertEquals("https://www.castle.example", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.icon_email).performClick();
        // The started intent carries the email intent in EXTRA_INTENT, as a chooser does; its
        // mailto address is the place's email.
        Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@castle.example", email.getData().getSchemeSpecificPart());
        // Without the permission, and with a rationale due, tapping call requests CALL_PHONE. What
        // it starts is not ACTION_CALL, and nothing follows it.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        screen.findViewById(R.id.icon_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Once granted, the same tap starts ACTION_CALL with the phone number as the data's
        // scheme-specific part.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.icon_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("01339 000101", call.getData().getSchemeSpecificPart());
        // Directions open the Maps package with the place's coordinates and title. With only a
        // browser available, no package is set.
        screen.findViewById(R.id.directions_button).performClick();
        Intent directions = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        assertEquals("http://maps.google.com/maps?q=loc:57.0117,-3.3937 (Braemar Castle)", directions.getDataString());
        TestServer.withoutMapsApp(directions.getDataString());
        screen.findViewById(R.id.directions_button).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity().getPackage());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The favourite item toggles, so the first press adds 101 and the second removes it.
        toolbar.getMenu().performIdentifierAction(R.id.action_favourite, 0);
        assertTrue(FavouritesHelper.hasFavourite(101L));
        toolbar.getMenu().performIdentifierAction(R.id.action_favourite, 0);
        assertFalse(FavouritesHelper.hasFavourite(101L));
    }

    @Test
    public void boundsKeepPlacesInsideAndDropThoseOutsideOrWithoutCoordinates() {
        // fromString returns null when either coordinate is empty or null.
        assertNull(LatLngHelper.fromString("", "-3.1"));
        assertNull(LatLngHelper.fromString("57.1", null));
        // The bounds are inclusive: latitude 48 to 61 and longitude -11 to 4 pass, and going 0.01
        // past any edge fails.
        assertFalse(LatLngHelper.illegalBounds(LatLngHelper.fromString("48", "-11")));
        assertFalse(LatLngHelper.illegalBounds(new LatLng(61, 4)));
        assertTrue(LatLngHelper.illegalBounds(new LatLng(47.99, 0)));
        assertTrue(LatLngHelper.illegalBounds(new LatLng(61.01, 0)));
        assertTrue(LatLngHelper.illegalBounds(new LatLng(50, -11.01)));
        assertTrue(LatLngHelper.illegalBounds(new LatLng(50, 4.01)));
    }
}
