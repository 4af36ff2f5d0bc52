package com.ralberio.snowroads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.ui.initial.InitialActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the stand-in content server once per JVM on a copy of stubs/data in target/server-data,
 * which tests rewrite; launches the app and waits for its background requests on the main looper.
 */
public final class TestServer {

    public static final File DATA = new File("target/server-data");

    /** Starts the server if no sandbox has yet, and puts the sample data back. */
    public static void start() {
        try {
            reset();
            ContentServer.start(DATA, 443);
        } catch (BindException alreadyRunning) {
            // Another test class's sandbox started it on the same folder.
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() throws IOException {
        Path from = new File("stubs/data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = DATA.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    public static void put(String name, String json) throws IOException {
        Files.writeString(new File(DATA, name).toPath(), json);
    }

    public static void remove(String name) throws IOException {
        Files.deleteIfExists(new File(DATA, name).toPath());
    }

    /**
     * Starts the app as a new process would (no DaoManager yet, no screen started yet) from
     * InitialActivity, and returns the intent it opens MainActivity with.
     */
    public static Intent launch() throws Exception {
        Field instance = DaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        InitialActivity activity = Robolectric.setupActivity(InitialActivity.class);
        ShadowActivity initial = shadowOf(activity);
        waitFor(() -> initial.peekNextStartedActivity() != null);
        assertTrue("the launch screen closes", activity.isFinishing());
        return initial.getNextStartedActivity();
    }

    /** Leaves only a browser to view the link, as on a phone without the Maps app. */
    public static void withoutMapsApp(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        shadowOf(app).checkActivities(true);
    }

    /**
     * Runs the main looper until the condition holds, for up to 20 s, moving the paused clock on
     * so that delayed work (Picasso batches its answers) is delivered too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
