/*
 * Checks the launch flow through TestServer.launch. A good start seeds twelve audio guides and two
 * treasures and hands over to MainActivity showing HomeFragment, while a failed fetch still lands
 * on MainActivity.
 */
package com.ralberio.snowroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void launchSeedsGuidesStoresTreasuresAndOpensHome() throws Exception {
        // The returned intent names the screen started once launch is done.
        Intent next = TestServer.launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, DaoManager.getInstance().getAudioGuides().size());
        assertEquals(2, DaoManager.getInstance().getTreasures().size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void launchOpensMainWhenTheFetchFails() throws Exception {
        // Taking moments.json off the server makes the launch fetch fail.
        TestServer.remove("moments.json");

        assertEquals(MainActivity.class.getName(), TestServer.launch().getComponent().getClassName());
    }
}
