/*
 * Robolectric tests for the gallery against the local TestServer. They open it from the main menu,
 * check that items pair two to a row, open one in GalleryViewActivity and like it. They also drive
 * GalleryRequest directly to see how it treats an array, a single object, an unusable body and a
 * missing file.
 */
package com.ralberio.snowroads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberio.snowroads.comms.gallery.GalleryRequest;
import com.ralberio.snowroads.comms.gallery.GalleryRequestDelegate;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.GalleryItem;
import com.ralberio.snowroads.ui.gallery.GalleryListAdapter;
import com.ralberio.snowroads.ui.gallery.GalleryViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts the local server and initialises the DAO before each test, so both the gallery
        // fetch and the like counts kept by DaoManager are available.
        TestServer.start();
        DaoManager.getInstance(app).initialise(app);
    }

    /** Picasso's dispatcher batches its answers 200 ms later by the paused clock: move it on. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads which drawable resource the heart's background was made from, so liked and unliked
     * states can be told apart.
     */
    private static int heart(GalleryViewActivity view) {
        return shadowOf(view.findViewById(R.id.heart).getBackground()).getCreatedFromResId();
    }

    @Test
    public void galleryShowsTwoToARowAndAnItemIsLikedOnce() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_gallery);
        // Waits for the fetch to finish and its rows to be laid out; the two served items share
        // one row, so one child is expected.
        TestServer.waitFor(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        ListView list = main.findViewById(R.id.list);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Snow on Lochnagar", text(row, R.id.title_1));
        assertEquals("Frozen Linn", text(row, R.id.title_2));

        row.findViewById(R.id.layout_1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        GalleryViewActivity view = Robolectric.buildActivity(GalleryViewActivity.class, open).setup().get();
        ImageView image = view.findViewById(R.id.image);
        // Waits until the served image has arrived as a 16-pixel-wide bitmap before reading the
        // text fields.
        TestServer.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 16);
        assertEquals("Snow on Lochnagar", text(view.getWindow().getDecorView(), R.id.title));
        assertEquals("@hillwalker", text(view.getWindow().getDecorView(), R.id.author));
        assertEquals("12", text(view.getWindow().getDecorView(), R.id.likes));
        assertEquals(R.drawable.heart_off, heart(view));

        // Liking moves the count from 12 to 13 and turns the heart on.
        view.findViewById(R.id.heart).performClick();
        assertEquals("13", text(view.getWindow().getDecorView(), R.id.likes));
        assertEquals(R.drawable.heart_on, heart(view));

        // A fresh screen for the same item, tapped again, shows 12 with the heart still on, so the
        // earlier like is not counted a second time.
        GalleryViewActivity again = Robolectric.buildActivity(GalleryViewActivity.class, open).setup().get();
        again.findViewById(R.id.heart).performClick();
        assertEquals("12", text(again.getWindow().getDecorView(), R.id.likes));
        assertEquals(R.drawable.heart_on, heart(again));
    }

    @Test
    public void anOddLastItemHasARowOfItsOwn() {
        List<GalleryItem> clicked = new ArrayList<>();
        // clicked::add records each item the adapter reports as tapped.
        GalleryListAdapter adapter = new GalleryListAdapter(app, clicked::add);
        ArrayList<GalleryItem> items = new ArrayList<>();
        // Three items with ids 1 to 3 give two rows: T1 and T2 in the first, T3 alone in the
        // second.
        for (long id = 1; id <= 3; id++) {
            items.add(new GalleryItem(id, "T" + id, null, "a", 0));
        }
        adapter.setGalleryItems(items);

        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("T3", text(row, R.id.title_1));
        // The unused second slot of the last row is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.layout_2).getVisibility());
        row.findViewById(R.id.layout_1).performClick();
        // Tapping the first slot of row 1 reports the third item, at index 2.
        assertEquals(items.get(2), clicked.get(0));
    }

    /**
     * Sends one GalleryRequest and waits until either callback fires; the result is the item list
     * on success or the failure message, told apart by its type.
     */
    private Object fetch() {
        // A one-element array lets the anonymous delegate set a value that the enclosing method
        // reads back.
        Object[] out = new Object[1];
        new GalleryRequest(app, "gallery.json", new GalleryRequestDelegate() {
            public void gallerySuccess(ArrayList<GalleryItem> items) {
                out[0] = items;
            }

            public void galleryFailed(String message) {
                out[0] = message;
            }
        }).send();
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void galleryRequestTakesAnArrayOrOneItemAndFails() throws Exception {
        // The stock file holds two items, and a success also stores them: item 401 is then found
        // in DaoManager with 12 likes.
        assertEquals(2, ((List<?>) fetch()).size());
        assertEquals(12, DaoManager.getInstance().getGalleryItem(401L).getLikeCount());

        // A lone object instead of an array is still accepted, as a one-item list.
        TestServer.put("gallery.json", "{\"id\":9,\"title\":\"T\",\"url\":\"/u\",\"author\":\"a\",\"like_count\":5}");
        assertEquals(9L, (long) ((List<GalleryItem>) fetch()).get(0).getGId());
        // An array whose item has only an id is reported as failed, as is a missing file below.
        TestServer.put("gallery.json", "[{\"id\":9}]");
        assertEquals("failed", fetch());
        TestServer.remove("gallery.json");
        assertEquals("failed", fetch());
    }
}
