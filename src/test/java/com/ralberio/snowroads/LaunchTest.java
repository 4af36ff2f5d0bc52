package com.ralberio.snowroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.ui.home.HomeFragment;
import com.ralberio.snowroads.ui.initial.InitialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private Intent launch() {
        ShadowActivity initial = shadowOf(Robolectric.setupActivity(InitialActivity.class));
        TestServer.waitFor(() -> initial.peekNextStartedActivity() != null);
        return initial.getNextStartedActivity();
    }

    @Test
    public void launchSeedsGuidesStoresTreasuresAndOpensHome() {
        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, DaoManager.getInstance().getAudioGuides().size());
        assertEquals(2, DaoManager.getInstance().getTreasures().size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void launchOpensMainWhenTheFetchFails() throws Exception {
        TestServer.remove("moments.json");

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
