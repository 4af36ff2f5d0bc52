package com.ralberio.snowroads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the stand-in content server once per JVM on a copy of stubs/data in target/server-data,
 * which tests rewrite; waits for the app's background requests on the main looper.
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
     * Starts the app as a new process would (no DaoManager yet) from InitialActivity, and returns
     * the intent it opens MainActivity with.
     */
    public static Intent launch() throws Exception {
        Field instance = DaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowActivity initial = shadowOf(Robolectric.setupActivity(InitialActivity.class));
        waitFor(() -> initial.peekNextStartedActivity() != null);
        return initial.getNextStartedActivity();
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
