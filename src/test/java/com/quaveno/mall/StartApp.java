/*
 * Robolectric runner that walks the app from the launcher activity through each screen it starts,
 * then prints and renders the last one. launch builds each activity through its full setup, a
 * looper loop gives server answers time to arrive, and texts collects visible labels depth-first.
 * save draws a view into a PNG, which needs the native graphics mode set on the class. Screen size
 * and density come from the class's qualifiers.
 */
package com.quaveno.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveno.mall.server.MallServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): the host's part only. Starts the server stand-in, launches the manifest's launcher
 * activity as Android would, lets the splash time pass, starts each screen the app asks for, then prints the screen and
 * any dialog with their visible texts and saves target/screen.png. Not run by `mvn -B test` (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the first activity, because the splash and later screens make their calls
        // while being set up.
        MallServer.start();
        // The package manager resolves the manifest's launcher activity, so the test needs no
        // hard-coded class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(intent);
        // Advancing the main looper's clock 2.5 s runs messages the splash has posted with delays
        // up to that time.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // Only intents started by the current activity are popped; the loop ends at the first
        // screen that started nothing further.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = launch(next);
            // 50 rounds of 20 ms give about one second of real time for answers from the server's
            // threads to be posted and handled.
            for (int i = 0; i < 50; i++) { // server answers arrive on the main looper
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("  " + texts(screen, new StringBuilder()));
        // The latest dialog may already have been dismissed, so it is printed and saved only while
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            System.out.println("  " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
            // The dialog is also rendered, to target/dialog.png, and its texts are printed beside
            // the screen's.
            save(dialog.getWindow().getDecorView(), new File("target/dialog.png"));
        }
        save(screen, new File("target/screen.png"));
        System.out.println("Saved target/screen.png");
    }

    private static Activity launch(Intent intent) throws Exception {
        // The started intent's component names the class; asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String texts(View view, StringBuilder out) {
        // Only shown text views with non-empty text are recorded, each in brackets, in depth-first
        // order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        // Every call returns the whole buffer so far; only the top-level result is used.
        return out.toString();
    }

    private static void save(View view, File file) throws Exception {
        // Sizes are raised to at least 1 because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
