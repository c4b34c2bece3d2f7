/*
 * Drives the look-alike search the way a user would, through Robolectric-built activities that
 * talk to the server StandInServer starts once for the class. Each test starts on the select
 * screen or a chooser screen and taps views. It then reads the screens it starts from the shadow's
 * started-activity queue, so the order in which intents are popped matters. pickPhoto, search and
 * results chain the steps: photo and face check, then the country and category screens, then the
 * results intent with its "list" extra. Every wait goes through idleUntil, and categoryPosition
 * turns a category rule into a row index in the male list.
 */
package com.zalrotra.celebritylikeme.pro.ui.celebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;
import com.revenuecat.purchases.Purchases;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import app.celebrity.result.CelebrityResultItem;
import app.celebrity.result.RemoteCategoryNameListHolder;
import app.celebs.choose.adapter.RecommendedCategoryAdapter;
import app.facedetect.Gender;
import com.zalrotra.celebritylikeme.pro.model.SelectedImage;
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.Photos;

import standin.StandInServer;

/** The look-alike search as a user drives it: photo and face check, gender, country, category, search. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS talks to the stand-in server
public class CelebritySearchTest {

    /**
     * One server serves every test in the class. It must be up before any activity is built, since
     * the category lists and the searches come from it.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void grant() throws Exception {
        // Before each test the camera and storage permissions are granted on the shadow
        // application, so permission checks made by the screens see them as granted.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photos.freshFileProvider();
    }

    /**
     * Drains the main looper, then checks the condition, so a condition already true after the
     * first drain returns at once without sleeping. Between passes it sleeps 20 ms of real time so
     * work on other threads can finish. The 30-second deadline is fixed when the wait starts, and
     * the failure message names what was awaited.
     */
    private static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass before the deadline still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A PNG made here: a light background, with a darker oval "face" when face is true. */
    private static Uri picture(boolean face) throws Exception {
        BufferedImage img = new BufferedImage(200, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8E0D0));
        g.fillRect(0, 0, 200, 240);
        if (face) {
            g.setColor(new Color(0xC08060));
            // The face oval spans x 50 to 150 and y 50 to 180, centred across the 200-pixel width.
            // The eye ovals span x 75 to 87 and 113 to 125, each 13 pixels from the centre line x
            // = 100.
            g.fillOval(50, 50, 100, 130);
            g.setColor(Color.BLACK);
            g.fillOval(75, 95, 12, 8);
            g.fillOval(113, 95, 12, 8);
        }
        g.dispose();
        // createTempFile gives each call a new file whose name starts with "face" or "plain", so
        // an earlier picture is not overwritten.
        File file = File.createTempFile(face ? "face" : "plain", ".png");
        ImageIO.write(img, "png", file);
        return Uri.fromFile(file);
    }

    /** Taps the photo, answers the chooser with a picked picture (or one taken by the camera) and waits for the face check. */
    private static void pickPhoto(CelebritySelectActivity act, boolean face, boolean camera) throws Exception {
        // The current selection is kept so that the final wait can tell, by reference, that a new
        // SelectedImage has replaced it. Without this, a second pick would pass at once on the
        // first pick's result.
        SelectedImage before = act.celebrityAlikeChooseViewModel.getSelectedFileUri().getValue();
        act.findViewById(R.id.imgPhoto).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Popping the chooser here leaves the plain queue for the screens that later taps start,
        // which next() reads in order.
        shadowOf(act).getNextStartedActivity(); // the chooser is also on the plain queue
        Intent data = new Intent().setData(picture(face));
        if (camera) { // the camera writes to the chooser's EXTRA_OUTPUT and returns no data
            // The chooser's first initial intent is taken as the camera capture. Its EXTRA_OUTPUT
            // path is mapped into the activity's files directory with the leading slash dropped,
            // so "/a.png" would land at files/a.png, and the picture is copied there before the
            // result is sent.
            Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(new File(data.getData().getPath()).toPath(), new File(act.getFilesDir(), output.getPath().replaceFirst("^/", "")).toPath());
            data = null;
        }
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, data);
        // The wait ends only when the selection is a different object and the view model no longer
        // reports a photo still waiting for its face check, so the callers' assertions see the
        // finished verdict.
        idleUntil("face check", () -> act.celebrityAlikeChooseViewModel.getSelectedFileUri().getValue() != before
                && !act.celebrityAlikeChooseViewModel.isPhotoSelectedButFaceNotDetectedYet());
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Each pass measures and lays out the list at a fixed 1080 by 5000 pixels, so rows far down,
     * such as row 15 in the paywall test, get bound without scrolling. The wait ends once the
     * adapter position has a view holder, which the return then looks up again.
     */
    private static View row(Activity act, int listId, int position) throws InterruptedException {
        RecyclerView rv = act.findViewById(listId);
        idleUntil("row " + position, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 5000);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(Activity act, int listId, int position) throws InterruptedException {
        row(act, listId, position).performClick();
        // Idles the main looper after the tap so that work the click posted has run before the
        // caller checks which screen was started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The counter sits in a one-element array because the lambda can only change captured state
     * through an object. Every 100th poll that still finds the male list empty asks for the lists
     * again, which with at least 20 ms of sleep per poll is every 2 seconds or more. The result is
     * the index in the male list, used as the row on the category screen since every search here
     * is for a male photo; no match throws an AssertionError.
     */
    private static int categoryPosition(Predicate<RemoteCategoryNameListHolder> wanted) throws InterruptedException {
        int[] polls = {0};
        idleUntil("category lists", () -> {
            boolean loaded = !FaceoutApplication.getListForGender(Gender.MALE).isEmpty();
            // the screens' back hook loads the lists again, should the start's load have missed the server
            if (!loaded && ++polls[0] % 100 == 0) FaceoutApplication.Companion.fetchLists();
            return loaded;
        });
        List<RemoteCategoryNameListHolder> list = FaceoutApplication.getListForGender(Gender.MALE);
        for (int i = 0; i < list.size(); i++) if (wanted.test(list.get(i))) return i;
        throw new AssertionError("no such category");
    }

    /**
     * Pops the next started intent and checks that its component is the expected class, failing
     * with the class's simple name when nothing was started. The intent is returned so the caller
     * can build that activity from it.
     */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pickedFacePhotoPassesCheckAndOneColourCameraPhotoGetsNoFaceMessage() throws Exception {
        // A gallery photo with a face passes the check and shows one of the four compliments and
        // the gender choice. A camera photo with no face then replaces it, shows the no-face
        // message and hides the gender choice again.
        CelebritySelectActivity act = Robolectric.buildActivity(CelebritySelectActivity.class).setup().get();

        pickPhoto(act, true, false);
        assertTrue(act.celebrityAlikeChooseViewModel.isFacePhotoSelected());
        String compliment = text(act, R.id.txtSubContent);
        assertTrue(compliment, compliment.equals(act.getString(R.string.face_detect_1)) || compliment.equals(act.getString(R.string.face_detect_2))
                || compliment.equals(act.getString(R.string.face_detect_3)) || compliment.equals(act.getString(R.string.face_detect_4)));
        assertEquals(View.VISIBLE, act.findViewById(R.id.genderLayout).getVisibility());
        // No gender is chosen yet, so Search only toasts.
        act.findViewById(R.id.btn).performClick();
        assertEquals(act.getString(R.string.select_gender_msg), ShadowToast.getTextOfLatestToast());

        pickPhoto(act, false, true);
        assertTrue(act.celebrityAlikeChooseViewModel.isNoFacePhotoSelected());
        assertEquals(act.getString(R.string.no_face_image), text(act, R.id.txtSubContent));
        assertEquals(View.GONE, act.findViewById(R.id.genderLayout).getVisibility());
    }

    @Test
    public void genderFreeCategoryAndFreeCountrySearchOpensResults() throws Exception {
        CelebritySelectActivity select = Robolectric.buildActivity(CelebritySelectActivity.class).setup().get();
        pickPhoto(select, true, false);
        // Picking male reveals the country choice; Search before a country is chosen only toasts.
        select.findViewById(R.id.genderRadioMale).performClick();
        assertEquals(View.VISIBLE, select.findViewById(R.id.countryLayout).getVisibility());

        select.findViewById(R.id.btn).performClick();
        assertEquals(select.getString(R.string.select_country_msg), ShadowToast.getTextOfLatestToast());
        // The first non-premium category is chosen so that no subscription is needed. Row 0 of the
        // country list is a free choice whose label then reads c_all on the select screen.
        int free = categoryPosition(c -> !c.getPremium());
        CategoryChooseActivity categories = search(select, 0, free);
        assertEquals(select.getString(R.string.c_all), text(select, R.id.txtCountry));
        // The collection id joins the gender, the chosen category's type and the country key, so a
        // category of type "sport" with country row 0 would give "abr.male.sport.ALL".
        assertEquals("abr.male." + FaceoutApplication.getListForGender(Gender.MALE).get(free).getType() + ".ALL",
                categories.celebrityAlikeChooseViewModel.getCollectionId());
        assertTrue(results(categories).length > 0);
    }

    /** Chooses the country and category rows for the select screen's photo and gender, and taps Search. */
    private static CategoryChooseActivity search(CelebritySelectActivity select, int country, int category) throws InterruptedException {
        select.findViewById(R.id.btnSelectCountry).performClick();
        CountryChooseActivity countries = Robolectric.buildActivity(CountryChooseActivity.class, next(select, CountryChooseActivity.class)).setup().get();
        clickRow(countries, R.id.recyclerView, country);
        select.findViewById(R.id.btn).performClick();
        CategoryChooseActivity categories = Robolectric.buildActivity(CategoryChooseActivity.class, next(select, CategoryChooseActivity.class)).setup().get();
        clickRow(categories, R.id.recyclerView, category);
        categories.findViewById(R.id.btn).performClick();
        return categories;
    }

    /** Waits for the results screen that the search opens, and gives its matches. */
    private static Object[] results(CategoryChooseActivity categories) throws InterruptedException {
        idleUntil("results screen", () -> shadowOf(categories).peekNextStartedActivity() != null);
        Intent results = next(categories, CelebrityResultActivity.class);
        assertTrue(categories.isFinishing());
        return (Object[]) results.getSerializableExtra("list");
    }

    @Test
    public void subscriberFindsPeopleOfALaterCountryAndAnEmptyCategoryGivesTheButtonBack() throws Exception {
        // A weekly test subscription unlocks the later countries; the finally block clears it so
        // later tests run without one.
        Purchases.setTestSubscription("weekly");
        try {
            CelebritySelectActivity select = Robolectric.buildActivity(CelebritySelectActivity.class).setup().get();
            pickPhoto(select, true, false);
            select.findViewById(R.id.genderRadioMale).performClick();
            // Rows 7 and 9 are paired by index with the keys DEU and BRA, and every match of each
            // search must carry that country key. Both searches reuse the same select screen,
            // photo and gender.
            int[] rows = {7, 9};
            String[] keys = {"DEU", "BRA"};
            for (int i = 0; i < rows.length; i++) {
                Object[] matches = results(search(select, rows[i], categoryPosition(c -> c.getType().equals("all"))));
                assertTrue(matches.length > 0);
                for (Object match : matches) assertEquals(keys[i], ((CelebrityResultItem) match).getCelebInfo().getCountry());
            }

            // After the no-match toast, the Search button shows its text again with its progress
            // hidden, and no results screen is started.
            CategoryChooseActivity nobody = search(select, 13, categoryPosition(c -> c.getType().equals("sport"))); // sport in Norway
            idleUntil("no match", () -> "No Matching Found".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, nobody.findViewById(R.id.btnTxt).getVisibility());
            assertEquals(View.INVISIBLE, nobody.findViewById(R.id.btnProgress).getVisibility());
            assertEquals(null, shadowOf(nobody).getNextStartedActivity());
        } finally {
            Purchases.setTestSubscription(null);
        }
    }

    @Test
    public void lockedCategoryAndCountryOpenPaywall() throws Exception {
        // Without a subscription, row 15 shows the fl_che flag, and tapping row 1 opens the
        // subscription screen.
        CountryChooseActivity countries = Robolectric.buildActivity(CountryChooseActivity.class).setup().get();
        ImageView swissFlag = row(countries, R.id.recyclerView, 15).findViewById(R.id.img);
        assertEquals(R.drawable.fl_che, shadowOf(swissFlag.getDrawable()).getCreatedFromResId());
        clickRow(countries, R.id.recyclerView, 1);
        next(countries, SubscriptionAActivity.class);

        // Called only to wait for the lists, and to require at least one premium category, before
        // the category screen is built.
        categoryPosition(c -> c.getPremium());
        CategoryChooseActivity categories = Robolectric.buildActivity(CategoryChooseActivity.class).setup().get();
        idleUntil("recommended cards", () -> ((RecyclerView) categories.findViewById(R.id.recyclerViewHorizontal)).getAdapter() != null);
        List<RemoteCategoryNameListHolder> cards = ((RecommendedCategoryAdapter) ((RecyclerView) categories.findViewById(R.id.recyclerViewHorizontal)).getAdapter()).categories;
        int premium = 0;
        while (!cards.get(premium).getPremium()) premium++;
        clickRow(categories, R.id.recyclerViewHorizontal, premium);
        next(categories, SubscriptionAActivity.class);
        assertEquals(null, categories.celebrityAlikeChooseViewModel.getCategory().getValue());
    }
}
