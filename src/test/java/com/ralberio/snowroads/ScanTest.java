/*
 * Checks what ScannerActivity does with a barcode scan. It asks a scanner app for the scan through
 * the zxing SCAN action, then acts on the answer. For each test, setUp starts the content server
 * on fresh sample data and empties the peek DAO. It also registers a scanner activity with the
 * package manager so the SCAN intent has somewhere to go. The scan helper then plays that app's
 * part and pumps the main looper until ScannerActivity finishes itself. The tests check favourites
 * and toast texts afterwards.
 */
package com.ralberio.snowroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralberio.snowroads.helpers.FavouritesHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.ui.scanner.ScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The action ScannerActivity is expected to request; setUp registers a filter for it and
     * scan() asserts it.
     */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // The DaoManager singleton must be initialised with a context here, because the next line
        // and the helpers call getInstance() without one.
        DaoManager.getInstance(app).initialise(app);
        // Removes every row of the peek DAO so each test starts with none of them stored.
        DaoManager.getInstance().getPeekDao().deleteAll();
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "Scan");
        IntentFilter filter = new IntentFilter(SCAN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a scanner activity with a DEFAULT-category SCAN filter so the package manager
        // resolves the SCAN intent, as it would with a barcode app installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, filter);
    }

    /** Plays the scanner app: answers the scan ScannerActivity asks for, waits until it closes. */
    private void scan(Intent start, int resultCode, String contents) {
        Activity scanner = Robolectric.buildActivity(ScannerActivity.class, start).setup().get();
        // ScannerActivity must already have started the scan for a result during setup; this pops
        // that request.
        Intent asked = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(SCAN, asked.getAction());
        // Hands back the result code, with the scanned text in the SCAN_RESULT extra (null on
        // cancel).
        shadowOf(scanner).receiveResult(asked, resultCode, new Intent().putExtra("SCAN_RESULT", contents));
        // Handling the result can involve a server request, so the looper is run until the
        // activity finishes.
        TestServer.waitFor(scanner::isFinishing);
    }

    @Test
    public void scanFromTheMenuMakesTheScannedPlacesFavourites() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_scan);

        // The link names place_id twice, so 101 and 103 must become favourites; 102 is not in the
        // link and must not.
        scan(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, "https://x.example/p?place_id=101&place_id=103");

        assertTrue(FavouritesHelper.hasFavourite(101L));
        assertFalse(FavouritesHelper.hasFavourite(102L));
        assertTrue(FavouritesHelper.hasFavourite(103L));
    }

    @Test
    public void cancelNoQueryAndFailedRequestEachSayWhy() throws Exception {
        Intent start = new Intent(app, ScannerActivity.class);
        // Cancelling with no contents shows "Cancelled".
        scan(start, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        // A link with no query string yields "Failed to scan".
        scan(start, Activity.RESULT_OK, "https://x.example/p");
        assertEquals("Failed to scan", ShadowToast.getTextOfLatestToast());

        // With things_to_do.json gone, the request behind this scan fails. That is the third
        // toast, again "Failed to scan", and 101 is not saved as a favourite.
        TestServer.remove("things_to_do.json");
        scan(start, Activity.RESULT_OK, "?place_id=101");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Failed to scan", ShadowToast.getTextOfLatestToast());
        assertFalse(FavouritesHelper.hasFavourite(101L));
    }
}
