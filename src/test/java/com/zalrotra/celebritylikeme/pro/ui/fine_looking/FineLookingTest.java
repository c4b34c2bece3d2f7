/*
 * Tests the fine-looking screens with Robolectric. The select screen starts with a full-body
 * prompt and changes its text and button after a photo's check. A face photo then runs into the
 * shared analysis error, while a faceless one lets the button open the chooser again. result()
 * launches the result screen with eight fixed concepts and advances the clock before returning,
 * and rows() reads the visible score rows. Any test subscription is cleared after each test.
 */
package com.zalrotra.celebritylikeme.pro.ui.fine_looking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.revenuecat.purchases.Purchases;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import app.celebrity.result.Concept;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class FineLookingTest {
    @After
    public void noSubscription() {
        Purchases.setTestSubscription(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void facePhotoIsCheckedAndAnalysisEndsInErrorWithButtonUsable() throws Exception {
        FineLookingSelectActivity a = Robolectric.buildActivity(FineLookingSelectActivity.class).setup().get();
        // Before any photo, the hint asks for a full-body picture.
        assertEquals(a.getString(R.string.put_full_body), text(a, R.id.txtSubContent));
        Photos.pick(a, Photos.picture(a, "face.png", true));
        // The button label changing to btnCalculate marks the end of the check.
        Photos.waitFor(() -> text(a, R.id.btnTxt).equals(a.getString(R.string.btnCalculate)));
        String faceMessage = text(a, R.id.txtSubContent);
        assertTrue(faceMessage, faceMessage.length() > 0);
        assertTrue(((android.widget.ImageView) a.findViewById(R.id.imgPhoto)).getDrawable() != null);

        Photos.assertAnalysisEndsInErrorAndPhotoCanBePickedAgain(a);
    }

    @Test
    public void photoWithoutFaceAsksForAnotherAndTheButtonPicksAgain() throws Exception {
        FineLookingSelectActivity a = Robolectric.buildActivity(FineLookingSelectActivity.class).setup().get();
        Photos.pick(a, Photos.picture(a, "plain.png", false));
        // With no face, the text asks for another photo, and the button, now reading
        // take_photo_continue, opens the chooser again.
        Photos.waitFor(() -> text(a, R.id.txtSubContent).equals(a.getString(R.string.no_full_body)));
        assertEquals(a.getString(R.string.take_photo_continue), text(a, R.id.btnTxt));
        a.findViewById(R.id.btn).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    private static FineLookingResultActivity result() throws Exception {
        Activity host = Robolectric.buildActivity(FineLookingSelectActivity.class).setup().get();
        // Eight concepts go in as a mutable list, with the best score 0.97 and the worst 0.1.
        List<Concept> concepts = new ArrayList<>(Arrays.asList(new Concept("cute", 0.61), new Concept("sexy", 0.2),
                new Concept("beautiful", 0.97), new Concept("pretty", 0.93), new Concept("glamour", 0.1),
                new Concept("elegant", 0.42), new Concept("mystery", 0.75), new Concept("fashion", 0.3)));
        FineLookingResultActivity.Companion.launch(host, Photos.picture(host, "shot.png", true), concepts);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FineLookingResultActivity a = Robolectric.buildActivity(FineLookingResultActivity.class, intent).setup().get();
        // Moves the main looper's clock on by 4 × 1500 + 1500 = 7500 ms, so work posted with
        // delays up to then runs before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4 * 1500 + 1500));
        return a;
    }

    /** The rows of the score list as "name|ratio|locked", best first. */
    private static List<String> rows(FineLookingResultActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean locked = row.findViewById(R.id.imgLock).getVisibility() == View.VISIBLE;
            rows.add((locked ? "" : ((TextView) row.findViewById(R.id.txtName)).getText()) + "|"
                    + ((TextView) row.findViewById(R.id.txtRatio)).getText() + "|" + locked);
        }
        return rows;
    }

    @Test
    public void resultShowsBarsLocksBestRowsForNonSubscriberAndSavesAndSharesItsPicture() throws Exception {
        FineLookingResultActivity a = result();
        // Bars map scores to 50..95; the unknown concept reads as the fallback name.
        assertEquals(Arrays.asList("|89 %|true", "|80 %|true", "Other|74 %|false", "Cute|70 %|false",
                "Elegant|64 %|false"), rows(a));
        RecyclerView cards = a.findViewById(R.id.recyclerViewHorizontal);
        assertEquals(5, cards.getAdapter().getItemCount());

        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        assertEquals(SubscriptionAActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The locked row's holder, recycled for an unlocked row, opens nothing.
        RecyclerView.ViewHolder recycled = list.getChildViewHolder(list.getChildAt(0));
        // Rebinding the first holder to position 2, the unlocked "Other" row, checks that its
        // click follows the current binding and not the locked one it had.
        list.getAdapter().bindViewHolder(recycled, 2);
        recycled.itemView.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        // The media store gets the saved picture as its first insert.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Whatever the download writes to that uri is collected in gallery, and the toast confirms
        // the save.
        shadowOf(a.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        a.findViewById(R.id.btnDownload).performClick();
        assertEquals(a.getString(R.string.result_gallery_save), ShadowToast.getTextOfLatestToast());
        assertEquals(0x89, gallery.toByteArray()[0] & 0xFF); // PNG

        Photos.freshFileProvider();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.share";
        app.activityInfo.name = "com.example.share.Send";
        // A resolvable ACTION_SEND target for images is registered so the share has an app to
        // offer. The chooser then wraps the send intent in EXTRA_INTENT.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), app);
        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared uri uses the package's ".provider" authority and points at the single file in
        // the cache's images directory, which must hold more than 100 bytes.
        assertEquals(a.getPackageName() + ".provider", shared.getAuthority());
        File[] images = new File(a.getCacheDir(), "images").listFiles();
        assertEquals(1, images.length);
        assertTrue(shared.getPath().endsWith(images[0].getName()) && images[0].length() > 100);
    }

    @Test
    public void subscriberSeesEveryRowUnlocked() throws Exception {
        // With a weekly subscription, every row's locked flag is false.
        Purchases.setTestSubscription("weekly");
        FineLookingResultActivity a = result();
        for (String row : rows(a)) {
            assertTrue(row, row.endsWith("|false"));
        }
    }
}
