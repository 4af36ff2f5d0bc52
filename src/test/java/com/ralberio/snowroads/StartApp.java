/*
 * The existing class comment covers the purpose. The screen is captured only after MainActivity's
 * recommended places have arrived from the server. The whole window is then measured and laid out
 * at a fixed 1080 by 1920 pixels and drawn into a bitmap of the same size, so the picture fills it
 * exactly.
 */
package com.ralberio.snowroads;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ralberio.snowroads.ui.initial.InitialActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: plays the host's part (the server on the sample data, the location
 * permission), launches the app from InitialActivity, and saves what MainActivity shows to
 * target/screenshot.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // MainActivity is built from the intent InitialActivity opened it with, so it starts as
        // after a real launch. visible() attaches its window so the decor view can be drawn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestServer.launch()).setup().visible().get();
        ViewGroup recommended = main.findViewById(R.id.recommended_layout);
        // Recommended places come from a server request; at least one row must be present before
        // drawing.
        TestServer.waitFor(() -> recommended.getChildCount() > 0);

        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // A condition that is already true still runs one 100 ms looper pass, letting work posted
        // by the layout run before drawing.
        TestServer.waitFor(() -> true);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screenshot.png: " + recommended.getChildCount() + " recommended places");
    }
}
