/*
 * Tests the treasure hunt and journey audio. It covers the treasure list and map, and the found
 * screen that checks answers. It covers how location fixes open treasures and journey points, and
 * the TreasuresRequest and ThingsToDoRequest parsers. setUp clears the shared position and gives
 * every media source a 1000 ms duration. It relaunches the app through TestServer.launch, which
 * discards the DaoManager singleton and runs InitialActivity on fresh sample data. The class is
 * the delegate of both requests: each callback stores its list or message in result, which ask()
 * clears, sends and polls.
 */
package com.ralberio.snowroads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.ralberio.snowroads.comms.ThingsToDoRequest;
import com.ralberio.snowroads.comms.ThingsToDoRequestDelegate;
import com.ralberio.snowroads.comms.treasure.TreasuresRequest;
import com.ralberio.snowroads.comms.treasure.TreasuresRequestDelegate;
import com.ralberio.snowroads.helpers.DistanceHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.AudioManager;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.model.Treasure;
import com.ralberio.snowroads.ui.journey.JourneyFoundActivity;
import com.ralberio.snowroads.ui.treasure.TreasureFoundActivity;
import com.ralberio.snowroads.ui.treasure.TreasureMapActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TreasureTest implements TreasuresRequestDelegate, ThingsToDoRequestDelegate {

    private Application app;
    private DaoManager dao;
    private Object result;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The current position is static and shared, so it is cleared to keep an earlier test's
        // fix from changing the list order.
        DistanceHelper.setCurrentLatLng(null);
        AudioManager.getInstance(app).initialise(app);
        // Every data source reports a 1000 ms duration and no preparation delay, so shadow players
        // can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestServer.launch();
        // Fetched only after launch(), because launch discards the previous DaoManager instance.
        dao = DaoManager.getInstance();
    }

    /**
     * Pops the next activity started through the application and checks its class; a null here
     * fails the test.
     */
    private Intent opened(Class<?> activity) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    private Location at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Moves the paused clock on 10 s and stamps the fix with the current elapsed time, so
     * successive fixes carry increasing times. It then runs the looper so the listener handles the
     * fix, and checks that the shared position took the new latitude.
     */
    private void fix(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location location = at(lat, lon);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lat, DistanceHelper.getCurrentLatLng().latitude, 0);
    }

    /**
     * Builds a fresh row from the adapter instead of reading a laid-out child, so the row reflects
     * DAO state at call time. For example, after didCompleteTreasure(301) the answer button is
     * hidden without the list being refreshed.
     */
    private View row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void listShowsNearestFirstWithProgressAndOpensTheMap() {
        // 301 is only found, while 302 is both found and completed.
        dao.didFindTreasure(301L);
        dao.didFindTreasure(302L);
        dao.didCompleteTreasure(302L);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_treasure_hunt);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.list);
        // With no position known, 301 is first.
        assertEquals(301L, (long) ((Treasure) list.getItemAtPosition(0)).getMId());

        // A position close to 302's coordinates (57.0117, -3.3937) makes nearest-first ordering
        // put 302 at the top.
        DistanceHelper.setCurrentLatLng(new LatLng(57.01, -3.39));
        shadowOf(main).clickMenuItem(R.id.action_treasure_hunt);
        shadowOf(Looper.getMainLooper()).idle();
        list = main.findViewById(R.id.list);
        assertEquals(302L, (long) ((Treasure) list.getItemAtPosition(0)).getMId());
        // One of the two found treasures is completed.
        assertEquals("Treasures Found 1 / 2", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        // The completed row uses the accent colour and the found but unanswered row uses yellow.
        assertEquals(app.getColor(R.color.colorAccent), ((ColorDrawable) row(list, 0, R.id.background).getBackground()).getColor());
        assertEquals(app.getColor(R.color.yellow), ((ColorDrawable) row(list, 1, R.id.background).getBackground()).getColor());
        // The completed row has no answer button. On 301's row it opens the found screen with M_ID
        // 301.
        assertEquals(View.GONE, row(list, 0, R.id.button_provide_answer).getVisibility());
        row(list, 1, R.id.button_provide_answer).performClick();
        assertEquals(301L, opened(TreasureFoundActivity.class).getLongExtra("M_ID", 0));
        dao.didCompleteTreasure(301L);
        assertEquals(View.GONE, row(list, 1, R.id.button_provide_answer).getVisibility());
        shadowOf(main).clickMenuItem(R.id.view_map);
        opened(TreasureMapActivity.class);
    }

    /**
     * Treasure 303 sits at 0,0 and 304 has empty coordinates. Only two markers appear, the two
     * sample treasures, so neither added treasure is drawn.
     */
    @Test
    public void mapHasAMarkerPerUsableTreasureAndItsInfoWindowOpensMaps() {
        dao.getTreasureDao().insert(new Treasure(303L, "Nowhere", "", "", "0", "0", ""));
        dao.getTreasureDao().insert(new Treasure(304L, "Unknown", "", "", "", "", ""));
        TreasureMapActivity map = Robolectric.setupActivity(TreasureMapActivity.class);
        // Gives the map 100 ms of looper time to place its markers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup mapView = map.findViewById(R.id.mapview);
        // The map view's first child holds one view per marker and its second is the info window.
        ViewGroup markers = (ViewGroup) mapView.getChildAt(0);
        assertEquals(2, markers.getChildCount());
        markers.getChildAt(1).performClick();
        // Tapping the info window of the second marker opens a Maps-package view intent. The
        // intent has that treasure's coordinates and title in the query.
        mapView.getChildAt(1).performClick();
        Intent maps = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals("http://maps.google.com/maps?q=loc:57.0117,-3.3937 (Castle Gate)", maps.getDataString());
        // When only a browser can handle the link, the same click starts an intent with no package
        // set.
        TestServer.withoutMapsApp(maps.getDataString());
        mapView.getChildAt(1).performClick();
        assertNull(shadowOf(app).getNextStartedActivity().getPackage());
    }

    /**
     * Opens the found screen for a treasure, passing its id in the M_ID extra.
     */
    private TreasureFoundActivity found(long id) {
        Intent intent = new Intent(app, TreasureFoundActivity.class).putExtra("M_ID", id);
        return Robolectric.buildActivity(TreasureFoundActivity.class, intent).setup().get();
    }

    /**
     * Types the text, taps the answer control and returns the latest toast text, which is null if
     * no toast has been shown yet.
     */
    private String answer(TreasureFoundActivity found, String text) {
        ((EditText) found.findViewById(R.id.answer_bar)).setText(text);
        found.findViewById(R.id.answer_relative).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void foundScreenShowsTheClueTakesTheAnswerAndCloses() {
        TreasureFoundActivity gate = found(302L);
        // Treasure 302's screen has no answer section, and its close button finishes the screen.
        assertEquals(View.GONE, gate.findViewById(R.id.answer_section).getVisibility());
        gate.findViewById(R.id.close_button).performClick();
        assertTrue(gate.isFinishing());

        TreasureFoundActivity bridge = found(301L);
        assertEquals("The Old Bridge", ((TextView) bridge.findViewById(R.id.title)).getText().toString());
        assertEquals("Find the bridge the old road crossed at Ballater.",
                ((TextView) bridge.findViewById(R.id.clue)).getText().toString());
        // "dEE" is accepted, so case is ignored. The treasure is completed and MainActivity is
        // opened.
        assertEquals("Correct!", answer(bridge, "dEE"));
        assertTrue(dao.hasCompletedTreasure(301L));
        opened(MainActivity.class);
    }

    @Test
    public void answerNeedsTwoLettersContainedInTheAnswerInAnyCase() {
        TreasureFoundActivity bridge = found(301L);
        // A single letter produces no toast at all.
        assertNull(answer(bridge, "d"));
        // "deep" is rejected and the treasure stays uncompleted.
        assertEquals("Incorrect", answer(bridge, "deep"));
        assertFalse(dao.hasCompletedTreasure(301L));
        // "EE", two letters found in the answer, is enough.
        assertEquals("Correct!", answer(bridge, "EE"));
        assertTrue(dao.hasCompletedTreasure(301L));
    }

    @Test
    public void fixesUpdateThePositionAndOpenTreasuresAndGuidesOrPlayThem() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created, so the playing one can be found later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Fine location is granted so that location updates can be requested when MainActivity
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupActivity(MainActivity.class);

        // A fix at 302's coordinates completes it at once and opens its found screen.
        fix(57.0117, -3.3937);
        assertTrue(dao.hasCompletedTreasure(302L));
        assertEquals(302L, opened(TreasureFoundActivity.class).getLongExtra("M_ID", 0));
        // A fix at 301 only marks it found, because its answer is still pending, and opens its
        // found screen.
        fix(57.0478, -3.0397);
        assertTrue(dao.hasFoundTreasure(301L));
        assertFalse(dao.hasCompletedTreasure(301L));
        assertEquals(301L, opened(TreasureFoundActivity.class).getLongExtra("M_ID", 0));

        // A fix at a journey point completes audio 7 and opens JourneyFoundActivity with A_ID 7.
        fix(57.052082, -3.0544467);
        assertTrue(dao.hasCompletedAudio(7L));
        assertEquals(7L, opened(JourneyFoundActivity.class).getLongExtra("A_ID", 0));
        // With autoplay on, the fix completes audio 5 and opens no screen. Instead, a player with
        // source R.raw.audio_6 is started.
        dao.setAutoplay(true);
        fix(57.006382, -3.398085);
        assertTrue(dao.hasCompletedAudio(5L));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.audio_6
                && p.getState() == ShadowMediaPlayer.State.STARTED));
    }

    @Test
    public void closeMeansUnderOneHundredMetresAndTheSearchSkipsTheFoundAndCompleted() {
        // One degree of latitude is about 111 km. So 0.00089° is about 98.8 m and counts as close,
        // while 0.00091° is about 101 m and does not, which puts the limit at 100 m.
        Location here = at(57.0, -3.0);
        assertTrue(DistanceHelper.isClose(here, "57.00089", "-3.0"));
        assertFalse(DistanceHelper.isClose(here, "57.00091", "-3.0"));

        // Calls the application's location callback directly, without the location manager or the
        // permission.
        SnowRoads snowRoads = (SnowRoads) app;
        // 301 counts as found and audio 0 as completed, so the search passes over them.
        dao.didFindTreasure(301L);
        dao.didCompleteAudio(0L);
        snowRoads.onLocationChanged(at(57.0117, -3.3937));
        assertEquals(302L, opened(TreasureFoundActivity.class).getLongExtra("M_ID", 0));
        // With audio 0 marked completed, this fix opens audio 1.
        snowRoads.onLocationChanged(at(56.810066, -3.453622));
        assertEquals(1L, opened(JourneyFoundActivity.class).getLongExtra("A_ID", 0));
        // Back at 302's coordinates nothing opens, since 302 was found on the first visit.
        snowRoads.onLocationChanged(at(57.0117, -3.3937));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * A null body deletes the file so the request fails. result is cleared before sending so
     * waitFor only sees this request's answer.
     */
    private Object ask(String name, String body, Runnable send) throws Exception {
        if (body == null) {
            TestServer.remove(name);
        } else {
            TestServer.put(name, body);
        }
        result = null;
        send.run();
        TestServer.waitFor(() -> result != null);
        return result;
    }

    @Test
    public void treasureParserTakesAnArrayOrOneObjectAndReportsFailures() throws Exception {
        String array = Files.readString(new File("stubs/data/moments.json").toPath());
        TreasuresRequest request = new TreasuresRequest(app, "moments.json", this);
        // Stored treasures are cleared so the sizes below count only what this parse stores.
        dao.getTreasureDao().deleteAll();
        assertEquals(2, ((List<?>) ask("moments.json", array, request::send)).size());
        dao.getTreasureDao().deleteAll();
        // The second sample object is served on its own. It parses into one treasure titled
        // "Castle Gate", and the DAO then holds exactly that one.
        String one = new JSONArray(array).getJSONObject(1).toString();
        List<?> single = (List<?>) ask("moments.json", one, request::send);
        assertEquals("Castle Gate", ((Treasure) single.get(0)).getTitle());
        assertEquals(1, dao.getTreasures().size());
        // An array whose only object has just an id fails, and so does a missing file.
        assertEquals("failed", ask("moments.json", "[{\"id\": 1}]", request::send));
        assertEquals("failed", ask("moments.json", null, request::send));
    }

    @Test
    public void thingsToDoParserTakesAnArrayOrOneObjectAndReportsFailures() throws Exception {
        String array = Files.readString(new File("stubs/data/things_to_do.json").toPath());
        ThingsToDoRequest request = new ThingsToDoRequest(app, "things_to_do.json", this);
        // The sample file yields five places. Served alone, its third object parses into "Linn of
        // Dee".
        assertEquals(5, ((List<?>) ask("things_to_do.json", array, () -> request.send(null))).size());
        String one = new JSONArray(array).getJSONObject(2).toString();
        List<?> single = (List<?>) ask("things_to_do.json", one, () -> request.send(null));
        assertEquals("Linn of Dee", ((PointOfInterest) single.get(0)).getTitle());
        // An id-only object and a missing file are both reported as "failed".
        assertEquals("failed", ask("things_to_do.json", "[{\"id\": 1}]", () -> request.send(null)));
        assertEquals("failed", ask("things_to_do.json", null, () -> request.send(null)));
    }

    /**
     * Each callback stores its answer in result, which ask() is polling.
     */
    @Override
    public void treasuresSuccess(ArrayList<Treasure> items) {
        result = items;
    }

    @Override
    public void treasuresFailed(String message) {
        result = message;
    }

    @Override
    public void thingsToDoRequestSuccess(ArrayList<PointOfInterest> pois) {
        result = pois;
    }

    @Override
    public void thingsToDoRequestFailed(String message) {
        result = message;
    }
}
