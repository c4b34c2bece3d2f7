package com.zalrotra.celebritylikeme.pro.ui.fine_looking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zalrotra.celebritylikeme.pro.R;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Pictures made for the tests, and a photo pick as the chooser would answer it. */
public final class Photos {
    private Photos() {
    }

    /**
     * A white PNG the size the select screens show it (160 px), so Robolectric's drawing-free
     * graphics leave it as it is; with face, a brown block in its middle stands for the face.
     */
    public static Uri picture(Context c, String name, boolean face) throws IOException {
        Bitmap b = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        if (face) {
            int[] skin = new int[60 * 80];
            java.util.Arrays.fill(skin, Color.rgb(150, 100, 70));
            b.setPixels(skin, 0, 60, 50, 40, 60, 80);
        }
        File f = new File(c.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** FileProvider keeps the folders of the first test's app in a static cache: each test has its own. */
    public static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Taps the photo, checks the chooser opened, and answers it with the picture. */
    public static void pick(Activity a, Uri uri) throws ReflectiveOperationException {
        freshFileProvider();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.imgPhoto).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * The service's address is a hidden string, so the request cannot be built: two taps on the analysis button
     * each end in the code's error toast with the button usable again and no result screen, and the photo can
     * be picked again.
     */
    public static void assertAnalysisEndsInErrorAndPhotoCanBePickedAgain(Activity a) {
        shadowOf(a).clearNextStartedActivities();
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            a.findViewById(R.id.btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(a.getString(R.string.error), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, a.findViewById(R.id.btnTxt).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.btnProgress).getVisibility());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        a.findViewById(R.id.imgPhoto).performClick();
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** Runs the main looper until the condition holds (image loads and face checks run off it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not reached");
    }
}
