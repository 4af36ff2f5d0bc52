/*
 * Drives MainActivity's menu sections (events, panoramas, augmented reality and about) against the
 * content server. It also calls EventsRequest directly to check how the events file is parsed.
 * setUp starts the server on the sample data, initialises DaoManager and creates a fresh
 * MainActivity for each test. open() clicks a menu item, runs the posted work so the chosen
 * section is in place, and returns its list view. fetch() sends an EventsRequest and waits on the
 * main looper until either delegate callback has answered.
 */
package com.ralberio.snowroads;

import static com.ralberio.snowroads.GalleryTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ralberio.snowroads.comms.events.EventsRequest;
import com.ralberio.snowroads.comms.events.EventsRequestDelegate;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Event;
import com.ralberio.snowroads.ui.panorama.view.PanoramaViewerActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        DaoManager.getInstance(app).initialise(app);
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private ListView open(int item) {
        shadowOf(main).clickMenuItem(item);
        // Runs the main-thread work the click posted, so the new section's views exist before
        // findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.list);
    }

    @Test
    public void eventsShowTheMonthAndDayTheyStart() {
        ListView list = open(R.id.action_events);
        // Event rows come from a server request, so the test waits until both sample events are
        // laid out.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Braemar Winter Ceilidh", text(first, R.id.title));
        // Month name and day sit in separate views; joined with a space they read "January 23".
        assertEquals("January 23", text(first, R.id.month_name) + " " + text(first, R.id.day_of_month));
        assertEquals("February 13", text(second, R.id.month_name) + " " + text(second, R.id.day_of_month));
        // The loading indicator must be hidden once the events have arrived.
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void aPanoramaOpensInTheViewerWhichLoadsIt() {
        ListView list = open(R.id.action_panoramas);
        // The panorama list is checked right after opening, without waiting on the server, and
        // holds 18 entries.
        assertEquals(18, list.getAdapter().getCount());
        // Clicking row 6 starts the viewer with that panorama's POI_ID, expected to be
        // "pano_balmoral_castle".
        list.performItemClick(null, 6, 6);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("pano_balmoral_castle", intent.getStringExtra("POI_ID"));
        PanoramaViewerActivity viewer = Robolectric.buildActivity(PanoramaViewerActivity.class, intent).setup().get();
        View loading = viewer.findViewById(R.id.loading);
        // The viewer hides its loading view once its content has loaded.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void augmentedRealityAndAboutUsOpenWithTheirTitles() {
        open(R.id.action_augmented);
        assertEquals("Augmented Reality", main.getSupportActionBar().getTitle());
        open(R.id.action_about);
        assertEquals("About Us", main.getSupportActionBar().getTitle());
    }

    private Object fetch() {
        // A one-element array lets the anonymous delegate hand back either the list or the failure
        // message; null means no answer yet.
        Object[] out = new Object[1];
        new EventsRequest(app, "events.json", new EventsRequestDelegate() {
            public void eventsSuccess(ArrayList<Event> items) {
                out[0] = items;
            }

            public void eventsFailed(String message) {
                out[0] = message;
            }
        }).send();
        // The callbacks arrive through the main looper, which waitFor keeps running until out[0]
        // is set.
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void eventsRequestTakesAnArrayOrOneEventAndFails() throws Exception {
        // The sample file holds two events, and parsing also stores them: event 202 can then be
        // loaded from the DAO by id.
        assertEquals(2, ((List<?>) fetch()).size());
        assertEquals("Glenshee Snow Festival", DaoManager.getInstance().getEventDao().load(202L).getTitle());

        String events = Files.readString(Path.of("stubs/data/events.json"));
        // Serves only the second sample event, as a lone object with start_date set to "soon". It
        // must still parse into a one-item list with id 202. So a single object is accepted, and
        // an unparsable date does not reject the event.
        TestServer.put("events.json", new JSONArray(events).getJSONObject(1).put("start_date", "soon").toString());
        assertEquals(202L, (long) ((List<Event>) fetch()).get(0).getEId());
        // An array whose only object has just an id is reported as "failed". A missing file is
        // reported the same way.
        TestServer.put("events.json", "[{\"id\":9}]");
        assertEquals("failed", fetch());
        TestServer.remove("events.json");
        assertEquals("failed", fetch());
    }
}
