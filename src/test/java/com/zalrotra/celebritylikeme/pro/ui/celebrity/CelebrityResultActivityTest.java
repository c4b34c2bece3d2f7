/*
 * Runs the look-alike result screen end to end under Robolectric. open builds seven face matches,
 * lets FaceResultItemViewModel fetch each match's celebrity info from a local server, and then
 * starts the screen through the same Companion.start call the search uses. The tests page through
 * the carousel, press the GIF, save, share and rewarded-ad buttons, and check visibility, the
 * LocalStore history and the files written. Fetches and image decoding run on other threads while
 * idle only drives the main looper, so waitFor polls with real sleeps. The server starts before
 * each test and stops once after the class.
 */
package com.zalrotra.celebritylikeme.pro.ui.celebrity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.LabeledIntent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.amazonaws.services.rekognition.model.BoundingBox;
import com.amazonaws.services.rekognition.model.Face;
import com.amazonaws.services.rekognition.model.FaceMatch;
import com.bumptech.glide.Glide;
import com.revenuecat.purchases.Purchases;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.FaceResultItemViewModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import app.celebrity.adapter.BaseResultAdapter;
import app.celebrity.adapter.GifResultAdapter;
import app.celebrity.result.CelebrityResultItem;
import app.celebrity.result.MatchResult;
import app.celebrity2.LocalStore;
import app.dialog.RateDialog;
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.Photos;

import standin.StandInServer;

/** The look-alike result screen, opened as the search opens it, with celebrity info from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CelebrityResultActivityTest {
    /** Stand-in faces, best match first. */
    private static final String[] IDS = {"6e5db1dd-ffc2-554c-b1e3-8bcf2ce03e25", "b29167ec-835d-523e-81e5-10be5dff3c60",
            "7ae2935b-4d3b-5ce0-87cb-b209e975cedc", "b0f324e8-1e18-5263-90dd-c3f497b0ef9a", "5fa0d6cc-1d49-5eca-b062-9087be6d433f",
            "57b172ad-0f27-5ffe-9953-dd216caffbfc", "10e9168a-c266-527d-8c73-24c8b0e9d644"};
    /**
     * Display names the server returns for IDS at the same index, so NAMES[6] belongs to the
     * weakest match.
     */
    private static final String[] NAMES = {"Ava Marlow", "Clara Whitfield", "Nina Castell", "Rosie Hartley", "Mia Delacroix",
            "Jade Okafor", "Elena Voss"};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept from the last open so that the GIF test can recreate the activity as a rotation would.
     */
    private ActivityController<CelebrityResultActivity> controller;

    /** Glide and FileProvider keep one instance each (with an earlier test's context and folders) for the whole run. */
    @Before
    public void setUp() throws Exception {
        Glide.tearDown();
        Photos.freshFileProvider();
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void showsEachMatchWithNameAndPictures() throws Exception {
        CelebrityResultActivity a = open();
        // The first page is the weakest match (number 7, not locked).
        assertEquals("7th match of 7", text(a, R.id.txtCurrPage));
        assertEquals(NAMES[6], text(a, R.id.txtName));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The celebrity picture and the user's cropped face both load asynchronously, so the test
        // polls until both drawables are set at position 0, the weakest match.
        waitFor(() -> shows(rv, 0, R.id.img) && shows(rv, 0, R.id.imgTarget));
        // Number 1 sits at the last adapter position.
        page(a, 1);
        assertEquals("1st match of 7", text(a, R.id.txtCurrPage));
    }

    @Test
    public void gifViewBuildsAGifForTheCurrentMatch() throws Exception {
        CelebrityResultActivity a = open();
        a.findViewById(R.id.btnGifView).performClick();
        idle();
        // The GIF view hides the watermark.
        assertEquals(View.GONE, a.findViewById(R.id.watermark).getVisibility());
        CelebrityResultItem item = items(a).get(a.currentPosition());
        // The GIF is built off the main thread, and its path stays empty until it is done.
        waitFor(() -> !item.getGifPath().isEmpty());
        File gif = new File(item.getGifPath());
        assertEquals(new File(app.getCacheDir(), "gifs"), gif.getParentFile());
        // The first six bytes mark the GIF89a format; the reader then counts 13 frames and decodes
        // the last one.
        assertEquals("GIF89a", new String(Arrays.copyOf(Files.readAllBytes(gif.toPath()), 6), "US-ASCII"));
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertEquals(13, reader.getNumImages(true));
            assertTrue(reader.read(12).getWidth() > 0);
        }
        // The current page then plays the GIF file; saving hands on the file itself, sharing needs an app.
        waitFor(() -> shows(a.findViewById(R.id.recyclerView), 0, R.id.img));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The shadow resolver gives the first inserted image row id 1, so this stream captures
        // whatever the download writes.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        a.findViewById(R.id.btnDownload).performClick();
        // In GIF view the download writes the GIF file's bytes unchanged, not a rendered image.
        assertArrayEquals(Files.readAllBytes(gif.toPath()), saved.toByteArray());
        a.findViewById(R.id.btnShare).performClick();
        // With no app installed to receive the share, the button only shows the no_instagram_app
        // toast.
        assertEquals(app.getString(R.string.no_instagram_app), ShadowToast.getTextOfLatestToast());        // A swipe in the carousel snaps to the next match.
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // A quarter-width scroll, followed by two virtual seconds, settles on the next match,
        // number 6.
        rv.smoothScrollBy(rv.getWidth() / 4, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("6th match of 7", text(a, R.id.txtCurrPage));
        // A rotation keeps the GIF view on that match.
        CelebrityResultActivity rotated = controller.recreate().get();
        idle();
        // The new instance must restore the GIF adapter and the watermark state, not just the
        // page.
        assertTrue(((RecyclerView) rotated.findViewById(R.id.recyclerView)).getAdapter() instanceof GifResultAdapter);
        assertEquals(View.GONE, rotated.findViewById(R.id.watermark).getVisibility());
        assertEquals("6th match of 7", text(rotated, R.id.txtCurrPage));
    }

    @Test
    public void rewardedAdUnlocksTheTopThreeForANonSubscriber() throws Exception {
        CelebrityResultActivity a = open();
        page(a, 1);
        // For a non-subscriber, number 1 is locked: the promo is shown, details are hidden and a
        // watch-video button is offered.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPromo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutDetail).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnWatchVideo).getVisibility());
        // The rewarded ad completes within one idle and unlocks the top three, so the name of the
        // best match appears.
        a.findViewById(R.id.btnWatchVideo).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutDetail).getVisibility());
        assertEquals(NAMES[0], text(a, R.id.txtName));
        // Numbers 4 to 6 stay locked after the ad, and their promo offers sharing instead of a
        // video.
        page(a, 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPromo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnWatchVideo).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnShareFaceout).getVisibility());
    }

    @Test
    public void aSubscriberSeesEveryMatchUnlocked() throws Exception {
        // Set before open so that the screen sees the subscription when it starts; this class has
        // no per-test teardown, so the finally clears it even if an assertion fails.
        Purchases.setTestSubscription("weekly");
        try {
            CelebrityResultActivity a = open();
            page(a, 1);
            assertEquals(View.GONE, a.findViewById(R.id.layoutPromo).getVisibility());
            assertEquals(NAMES[0], text(a, R.id.txtName));
        } finally {
            Purchases.setTestSubscription(null);
        }
    }

    @Test
    public void historyHoldsTheBestUnlockedMatch() throws Exception {
        CelebrityResultActivity a = open();
        // With nothing unlocked, the only unlocked match is number 7, so it becomes the best entry
        // in the history.
        assertEquals(NAMES[6], history().get(0).getInfoText());
        // A free match earned by rating unlocks every match for one visit.
        LocalStore.prefs.edit().putInt("FREEMATCHNUM", 1).commit();
        a = open();
        // Opening the screen uses up the free match and drops the count from 1 to 0.
        assertEquals(0, LocalStore.prefs.getInt("FREEMATCHNUM", -9));
        MatchResult best = history().get(0);
        assertEquals(NAMES[0], best.getInfoText());
        // The history entry carries the id passed to start and the top similarity: 95 for the
        // first match (95 - 5 × 0).
        assertEquals("result-1", best.getUuid());
        assertEquals(95f, best.getSimilarty(), 0.01f);
        page(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutDetail).getVisibility());
    }

    @Test
    public void saveWritesAPngToTheGallery() throws Exception {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Registered before open so that the image written for the first insert lands in png.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png);
        CelebrityResultActivity a = open();
        a.findViewById(R.id.btnDownload).performClick();
        idle();
        assertEquals(app.getString(R.string.result_gallery_save), ShadowToast.getTextOfLatestToast());
        // The MediaStore row asks for a PNG under Pictures/CelebrityLikeMe, and the decoded image
        // is as wide as the captured layout on screen.
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", row.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        assertEquals("Pictures/CelebrityLikeMe", row.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH));
        BufferedImage saved = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
        assertEquals(a.findViewById(R.id.captureLayout).getWidth(), saved.getWidth());
    }

    @Test
    public void shareOpensTheChooserWithInstagramFirstAndUnlocksFourToSix() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Share");
        // Two apps accept ACTION_SEND for images, so a chooser is needed; the test checks which of
        // them is placed first among the initial intents.
        for (ComponentName c : new ComponentName[] {new ComponentName("com.example.mail", "com.example.mail.Send"), instagram}) {
            pm.addActivityIfNotPresent(c);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("image/*");
            pm.addIntentFilterForActivity(c, filter);
        }
        CelebrityResultActivity a = open();
        a.findViewById(R.id.btnShare).performClick();
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        LabeledIntent first = (LabeledIntent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.instagram.android", first.getPackage());
        Uri shared = first.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image goes out through the app's FileProvider authority, not as a file URI.
        assertEquals("com.zalrotra.celebritylikeme.pro.provider", shared.getAuthority());
        // The chooser tells MyReceiver which app was picked (through the sender createChooser stores under this key on SDK 35).
        IntentSender sender = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        // Sending the chosen component through this sender plays the user's pick; afterwards some
        // LocalStore preference holds that package name, and the assertion message prints all of
        // them.
        sender.sendIntent(a, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, instagram), null, null);
        idle();
        assertTrue(LocalStore.prefs.getAll().toString(), LocalStore.prefs.getAll().containsValue("com.instagram.android"));
        // Three seconds after the share, numbers 4 to 6 are unlocked.
        page(a, 4);
        // Before the delay, number 4 is still locked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPromo).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Paging again after three virtual seconds binds number 4 anew, now unlocked, while number
        // 3 stays locked.
        page(a, 4);
        assertEquals(NAMES[3], text(a, R.id.txtName));
        page(a, 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPromo).getVisibility());
    }

    @Test
    public void rateDialogShowsOnTheFirstOfEveryThreeResults() throws Exception {
        // CELEBRESULTSHOWNUM starts unset, so the first open shows the RateDialog within a second.
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof RateDialog && shown.isShowing());
        shown.dismiss();
        // With the counter set to 1 no dialog shows, and with 3 one does, matching a dialog on
        // counts 0, 3 and so on.
        LocalStore.prefs.edit().putInt("CELEBRESULTSHOWNUM", 1).commit();
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest dialog here can be the one dismissed above, so the check is on isShowing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        LocalStore.prefs.edit().putInt("CELEBRESULTSHOWNUM", 3).commit();
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Matches as the search hands them on (best first, numbered from 1, 1-6 locked, then reversed), their info fetched
     * by FaceResultItemViewModel, then the screen started as the search starts it.
     */
    private CelebrityResultActivity open() throws Exception {
        // The view model fills in celebrity info from background fetches while waitFor reads the
        // list on the test thread.
        CopyOnWriteArrayList<CelebrityResultItem> items = new CopyOnWriteArrayList<>();
        for (int i = 0; i < IDS.length; i++) {
            int pos = i + 1;
            // Similarity falls by 5 per rank: i = 0 gives 95 and i = 6 gives 65.
            FaceMatch match = new FaceMatch().withSimilarity(95f - 5 * i).withFace(new Face().withFaceId(IDS[i]).withExternalImageId(IDS[i]));
            // Inserting at index 0 reverses the order, so adapter position 0 is number 7 and the
            // last position is number 1; the three flags mark numbers 1 to 6, 1 to 3 and 4 to 6,
            // the groups the tests see locked, unlocked by the rewarded ad and unlocked by
            // sharing.
            items.add(0, new CelebrityResultItem(match, null, pos, pos <= 6, pos <= 3, pos >= 4 && pos <= 6, false, "", false));
        }
        new FaceResultItemViewModel(app).getList(items);
        waitFor(() -> items.stream().allMatch(it -> it.getCelebInfo() != null));
        // A plain activity acts as the caller so that the intent start sends can be captured and
        // replayed.
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        // The box covers the middle half of each side: x 30 to 90 and y 40 to 120 of the 120×160
        // photo, the block photo() paints.
        BoundingBox box = new BoundingBox().withLeft(0.25f).withTop(0.25f).withWidth(0.5f).withHeight(0.5f);
        CelebrityResultActivity.Companion.start(search, photo(), items, box, "result-1");
        Intent intent = shadowOf(search).getNextStartedActivity();
        // visible() attaches the window so that views are laid out and given sizes, which the save
        // test's width check needs.
        controller = Robolectric.buildActivity(CelebrityResultActivity.class, intent).setup().visible();
        idle();
        return controller.get();
    }

    /** A white photo with a brown block in the box the search found. */
    private Uri photo() throws IOException {
        Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        int[] skin = new int[60 * 80];
        Arrays.fill(skin, Color.rgb(150, 100, 70));
        // With a stride of 60, this writes a 60×80 block at (30, 40), exactly the bounding box.
        b.setPixels(skin, 0, 60, 30, 40, 60, 80);
        File f = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Pages to the match shown as the given number (1 is the best). */
    private static void page(CelebrityResultActivity a, int number) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Position = count - number: with 7 items, number 1 is position 6 and number 7 is position
        // 0.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - number);
        idle();
    }

    private static List<CelebrityResultItem> items(CelebrityResultActivity a) {
        return ((BaseResultAdapter<?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).items;
    }

    private static List<MatchResult> history() {
        return LocalStore.instance.getHighestMatchHistory();
    }

    private static boolean shows(RecyclerView rv, int position, int imageId) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A holder that is not yet bound counts as not shown.
        return holder != null && ((ImageView) holder.itemView.findViewById(imageId)).getDrawable() != null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (fetches and image loads run off it). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1200 tries with 50 ms sleeps give about a minute of real time before the test fails.
        for (int i = 0; i < 1200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
