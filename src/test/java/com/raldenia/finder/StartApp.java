/*
 * Launches the app under Robolectric against the test server that ServerTestBase starts and points
 * the app at before each test. buildActivity(...).setup() takes each activity through its start-up
 * lifecycle. Only the first Intent that MainActivity started is followed, so at most two screens
 * are built. The drawn screen and the printed texts both come from the decor view of the last
 * screen built.
 */
package com.raldenia.finder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldenia.finder.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): Robolectric hosts the app. It starts the launcher activity against
 * stubs/server, follows on to the screen that activity opens, saves a PNG of it and prints its texts.
 * Run by name only: its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // next is null when MainActivity started nothing, and MainActivity itself is then the
        // screen saved.
        if (next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // The condition holds at once, so this idles the main looper a single time and runs the
        // work already posted; it does not wait for worker-thread answers.
        waitUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        // Exact specs give the decor view a fixed 1080 by 1920 frame that matches the bitmap
        // below, so the whole screen is drawn and nothing is cut off.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the run's working directory; an existing file is
        // overwritten, and a missing target directory makes the stream throw.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", saved to " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Depth-first walk that prints each non-empty text on its own indented line; a view that is
     * not VISIBLE hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
