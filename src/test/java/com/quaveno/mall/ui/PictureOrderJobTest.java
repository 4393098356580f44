/*
 * Robolectric tests for PictureOrderActivity. The screen asks the system camera for a photo; when
 * a shot comes back, it finishes and opens ConfirmOrderActivity with fromType "1002" and an image
 * path. Class-level hooks turn off Robolectric's fake media provider for these tests and clear
 * that property afterwards. setUp stores a login and empties FileProvider's static root cache.
 * photograph taps the photo button and returns the captured camera request. Each test then writes
 * a file where that request's output URI points, or skips it, and hands a result back through the
 * shadow activity. One test recreates the screen between the request and the result.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.ui.activity.ConfirmOrderActivity;
import com.quaveno.mall.ui.activity.PictureOrderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Picture order: photograph a handwritten list with the system camera, then confirm the order. */
@RunWith(RobolectricTestRunner.class)
public class PictureOrderJobTest {

    /** The app targets SDK 28, whose MediaStore still registers a picture by its path (_data); Robolectric's fake one keeps the newer rule. */
    @BeforeClass
    public static void legacyMediaStore() {
        // Set before any test of the class runs, and cleared in currentMediaStore so later test
        // classes get the default.
        System.setProperty("robolectric.installFakeMediaProvider", "false");
    }

    @AfterClass
    public static void currentMediaStore() {
        System.clearProperty("robolectric.installFakeMediaProvider");
    }

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    @Before
    public void setUp() throws Exception {
        // A stored login is needed because ConfirmOrderActivity, reached at the end, builds the
        // order from this account's cart.
        Screens.storeLogin("13800138000");
        // FileProvider keeps its roots in a static cache; each test's application has new folders, as a new process would.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it is reached by reflection. It is cleared before the test's
        // screen asks FileProvider for a URI, so the first lookup rebuilds the roots from this
        // test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Taps 拍照 and returns the camera request the screen sent. */
    static ShadowActivity.IntentForResult photograph(PictureOrderActivity picture) {
        // The screen starts the camera with startActivityForResult, which Robolectric only
        // records.
        picture.findViewById(R.id.tv_photo).performClick();
        // Runs the click handler, and anything it posts, before the recorded intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(picture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Robolectric records a startActivityForResult call among plain started activities too.
        // Popping it here keeps the camera intent from being taken for the screen opened after the
        // result.
        shadowOf(picture).getNextStartedActivity();
        return camera;
    }

    @Test
    public void aPhotographedListOpensTheOrderConfirmation() throws Exception {
        // Built directly with no extras; the screen needs nothing from MainActivity.
        PictureOrderActivity picture = Robolectric.buildActivity(PictureOrderActivity.class).setup().get();
        ShadowActivity.IntentForResult camera = photograph(picture);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from FileProvider under the app's authority, not a file URI.
        assertEquals("com.quaveno.mall.provider", output.getAuthority());
        // The file behind the URI is rebuilt by hand from the pictures folder, the OriPicture
        // subfolder and the URI's last path segment. A change to where the screen stores shots
        // must be repeated here.
        File shot = new File(picture.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OriPicture/" + output.getLastPathSegment());
        try (OutputStream photo = new FileOutputStream(shot)) { // the camera app saves its shot where it was told
            // Only four bytes are written, and the test asserts nothing about the image itself.
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // No data intent is returned, so the screen has to find the shot at the output location it
        // chose itself.
        shadowOf(picture).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(picture.isFinishing());
        // peek, rather than get, leaves the intent queued for Screens.next below.
        Intent next = shadowOf(picture).peekNextStartedActivity();
        // The confirmation must receive fromType "1002" and a non-null image path.
        assertEquals("1002", next.getStringExtra("fromType"));
        assertNotNull(next.getStringExtra("image_path"));
        ConfirmOrderActivity confirm = Screens.next(picture, ConfirmOrderActivity.class);
        Screens.waitFor(() -> confirm.findViewById(R.id.rl_bottom).isShown()); // the order is built from the cart
        assertEquals("长沙市岳麓区麓山南路88号", ((TextView) confirm.findViewById(R.id.tv_receiver_address)).getText().toString());
    }

    @Test
    public void aCancelledPhotoClosesTheScreen() throws Exception {
        PictureOrderActivity picture = Robolectric.buildActivity(PictureOrderActivity.class).setup().get();
        ShadowActivity.IntentForResult camera = photograph(picture);
        // A cancelled capture finishes the screen and, unlike a returned shot, starts nothing.
        shadowOf(picture).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(picture.isFinishing());
        assertNull(shadowOf(picture).getNextStartedActivity());
    }

    /** The screen is recreated (rotated, or its process killed) while the camera app is in front, then the shot arrives. */
    @Test
    public void aPhotoTakenAfterTheScreenWasRecreatedStillOpensTheConfirmation() throws Exception {
        // The controller is kept so the activity can be recreated later.
        ActivityController<PictureOrderActivity> screen = Robolectric.buildActivity(PictureOrderActivity.class).setup();
        ShadowActivity.IntentForResult camera = photograph(screen.get());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(screen.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OriPicture/" + output.getLastPathSegment());
        try (OutputStream photo = new FileOutputStream(shot)) {
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // recreate() saves instance state, destroys the activity and builds a new one from that
        // state. Whatever the screen needs about the pending shot must therefore survive in the
        // saved state.
        screen.recreate();
        PictureOrderActivity picture = screen.get();
        // The result goes to the new instance, carrying the camera intent recorded by the old one.
        shadowOf(picture).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(picture.isFinishing());
        Intent next = shadowOf(picture).peekNextStartedActivity();
        assertEquals("1002", next.getStringExtra("fromType"));
        assertNotNull(next.getStringExtra("image_path"));
        Screens.next(picture, ConfirmOrderActivity.class);
    }
}
