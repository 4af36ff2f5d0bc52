/*
 * Robolectric tests of the media sections, each starting the app through TestServer.launch and
 * opening a menu item. Every MediaPlayer made during a test is recorded through its shadow, so
 * playing() can tell which raw tracks are started at any moment. The tests cover the autoplay
 * switch and its stored value, the twelve-guide list with photos, playback and map links, the
 * found screen, one-track-at-a-time music and the video links.
 */
package com.ralberio.snowroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.AudioManager;
import com.ralberio.snowroads.ui.journey.JourneyFindOutMoreActivity;
import com.ralberio.snowroads.ui.journey.JourneyFoundActivity;
import com.ralberio.snowroads.ui.journey.JourneyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Audio guide, guide list, guide found, music and videos. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Shadows of every media player created in this test, in creation order, filled by the create
     * listener set in setUp.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // Robolectric's shadow player needs media info for a source before it can be prepared;
        // every source here is 60000 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The listener is set first, so any player AudioManager makes from here on is recorded.
        AudioManager.getInstance(app).initialise(app);
    }

    /** The tracks now playing. */
    private List<Integer> playing() {
        // Maps started players to the raw resource each was opened from, so tests can compare
        // against R.raw ids.
        return players.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED)
                .map(ShadowMediaPlayer::getSourceResId).collect(Collectors.toList());
    }

    /** Starts the app as a new process would, then opens a menu section. */
    private MainActivity open(int item) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestServer.launch()).setup().get();
        shadowOf(main).clickMenuItem(item);
        // Idles the main looper so the menu's fragment change has happened before the caller looks
        // up views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(View view) {
        // The resource id the view's background was built from, used to tell play icons from pause
        // icons.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void audioGuideTogglesAutoplayAndOpensTheListAndFindOutMore() throws Exception {
        MainActivity main = open(R.id.action_audio_guide);
        assertEquals("Start Autoplay", text(main, R.id.autoplay_button));
        main.findViewById(R.id.autoplay_button).performClick();
        assertEquals("Stop Autoplay", text(main, R.id.autoplay_button));
        // The switch is stored through DaoManager, not only shown on the button.
        assertTrue(DaoManager.getInstance().getAutoplay());

        main.findViewById(R.id.audio_guides_buttons).performClick();
        assertEquals(JourneyListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.audio_find_out).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(JourneyFindOutMoreActivity.class.getName(), more.getComponent().getClassName());
        // Building the find-out-more screen from the started intent checks that it sets up without
        // error.
        Robolectric.buildActivity(JourneyFindOutMoreActivity.class, more).setup();
    }

    @Test
    public void autoplayIsKeptAcrossLaunchesWithItsLabel() throws Exception {
        // Each pass taps the button on one launch and reads it back on a fresh one: the first pass
        // turns autoplay on, the second turns it off again.
        for (String label : new String[] {"Stop Autoplay", "Start Autoplay"}) {
            open(R.id.action_audio_guide).findViewById(R.id.autoplay_button).performClick();
            assertEquals(label, text(open(R.id.action_audio_guide), R.id.autoplay_button));
            assertEquals(label.startsWith("Stop"), DaoManager.getInstance().getAutoplay());
        }
    }

    @Test
    public void guideListShowsTheTwelveGuidesPlaysATapAndGivesDirections() throws Exception {
        MainActivity main = open(R.id.action_audio_guide);
        main.findViewById(R.id.audio_guides_buttons).performClick();
        JourneyListActivity list = Robolectric.buildActivity(JourneyListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.list);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(12, adapter.getCount());
        List<ImageView> photos = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            photos.add(adapter.getView(i, null, listView).findViewById(R.id.image_view));
        }
        // Photos load asynchronously, so this waits until none still shows default_image.
        TestServer.waitFor(() -> photos.stream().allMatch(p -> shadowOf(p.getDrawable()).getCreatedFromResId() != R.drawable.default_image));
        for (int i = 0; i < 12; i++) {
            // The row at position i shows photo_audio_i.
            assertEquals("photo_audio_" + i, app.getResources().getResourceEntryName(shadowOf(photos.get(i).getDrawable()).getCreatedFromResId()));
        }

        View cell = adapter.getView(3, null, listView);
        // Tapping row 3 plays audio_4; track numbers run one ahead of the row position.
        listView.performItemClick(cell, 3, 3);
        assertEquals(List.of(R.raw.audio_4), playing());
        cell.findViewById(R.id.directions).performClick();
        Intent maps = shadowOf(list).getNextStartedActivity();
        // With a maps app present, the directions intent is bound to its package and carries the
        // guide's coordinates and name.
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals("http://maps.google.com/maps?q=loc:56.869297,-3.4092648 (The Devil's Elbow)", maps.getDataString());
        // After withoutMapsApp the same link is started with no package, leaving the choice of app
        // open.
        TestServer.withoutMapsApp(maps.getDataString());
        cell.findViewById(R.id.directions).performClick();
        assertNull(shadowOf(list).getNextStartedActivity().getPackage());
    }

    @Test
    public void guideFoundPlaysThePickupThenTheGuideAndCloses() throws Exception {
        open(R.id.action_home); // seeds the guides
        // A_ID picks guide 3, The Devil's Elbow, passed as a Long.
        Intent intent = new Intent(app, JourneyFoundActivity.class).putExtra("A_ID", Long.valueOf(3));
        JourneyFoundActivity found = Robolectric.buildActivity(JourneyFoundActivity.class, intent).setup().get();
        // The found screen opens with the pickup sound; play swaps it for the guide's own track
        // and closes the screen.
        assertEquals(List.of(R.raw.pickup), playing());
        assertEquals("The Devil's Elbow", text(found, R.id.title));
        ImageView image = found.findViewById(R.id.image);
        assertEquals(R.drawable.photo_audio_3, shadowOf(image.getDrawable()).getCreatedFromResId());
        found.findViewById(R.id.play_button).performClick();
        assertEquals(List.of(R.raw.audio_4), playing());
        assertTrue(found.isFinishing());

        // Close also finishes the screen.
        found = Robolectric.buildActivity(JourneyFoundActivity.class, intent).setup().get();
        found.findViewById(R.id.close_button).performClick();
        assertTrue(found.isFinishing());
    }

    /**
     * The five music buttons, matched by index to music_1 through music_5.
     */
    private static final int[] BUTTONS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4};

    @Test
    public void musicPlaysEachTrackAloneAndTheCoverOpensTheAlbum() throws Exception {
        MainActivity main = open(R.id.action_music);
        int[] tracks = {R.raw.music_1, R.raw.music_2, R.raw.music_3, R.raw.music_4, R.raw.music_5};
        for (int i = 0; i < 5; i++) {
            main.findViewById(BUTTONS[i]).performClick();
            // Each new tap stops the previous track, so exactly one is started.
            assertEquals(List.of(tracks[i]), playing());
        }
        // Only one player is left unreleased, so each switch ends the old player rather than
        // leaving it idle.
        assertEquals(1, players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count());
        main.findViewById(R.id.album_cover).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, album.getAction());
        assertEquals("/album/6mu8RGvNkVOpyLx7DRx08R", album.getData().getPath());
    }

    @Test
    public void musicSecondTapStopsAndEachIconShowsWhatPlays() throws Exception {
        MainActivity main = open(R.id.action_music);
        View first = main.findViewById(BUTTONS[0]);
        View second = main.findViewById(BUTTONS[1]);
        first.performClick();
        second.performClick();
        // Only the button whose track is playing shows pause; the others show play_green.
        assertEquals(R.drawable.play_green, icon(first));
        assertEquals(R.drawable.pause, icon(second));
        // A second tap on the playing track stops it without starting another, and a third tap
        // starts it again.
        second.performClick();
        assertEquals(List.of(), playing());
        assertEquals(R.drawable.play_green, icon(second));
        second.performClick();
        assertEquals(List.of(R.raw.music_2), playing());
    }

    @Test
    public void audioManagerCarriesOnAfterATrackFailsToOpen() throws Exception {
        // Registers an IOException for music_1's android.resource URI, so opening that track
        // fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music_1), new IOException());
        AudioManager audio = AudioManager.getInstance(app);
        audio.playAudio(R.raw.music_1);
        audio.stopAudio();
        // After the failed track and a stop, the next track still plays.
        audio.playAudio(R.raw.music_2);
        assertEquals(List.of(R.raw.music_2), playing());
    }

    @Test
    public void videosListTheTwelveAndATapOpensItsLink() throws Exception {
        MainActivity main = open(R.id.action_videos);
        ListView list = main.findViewById(R.id.list);
        assertEquals(12, list.getAdapter().getCount());
        View cell = list.getAdapter().getView(11, null, list);
        assertEquals("The Tartan Weaver", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        // The last cell, index 11, opens its video link with ACTION_VIEW.
        list.performItemClick(cell, 11, 11);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=x3HljvFdEHo&feature=youtu.be", video.getDataString());
    }
}
