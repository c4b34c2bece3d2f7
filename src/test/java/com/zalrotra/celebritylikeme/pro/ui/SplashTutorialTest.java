/*
 * Checks where the launch screen sends the user on a first and a later launch, and walks the
 * four-page tutorial. next idles the main looper for twenty virtual seconds, long enough for the
 * splash delay, before reading the next started intent, so a null from it means nothing more was
 * launched. The SPLASH_TUTOR_SHOWED preference records that the tutorial has ended. The second
 * launch in each test relies on that value still being in LocalStore from earlier in the same
 * test.
 */
package com.zalrotra.celebritylikeme.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.revenuecat.purchases.Purchases;
import com.zalrotra.celebritylikeme.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.celebrity2.LocalStore;

/** Launch routing and the tutorial (this build is variant B: "1.2b"). */
@RunWith(RobolectricTestRunner.class)
public class SplashTutorialTest {
    @After
    public void tearDown() {
        // Clears the subscription set by the subscriber test so that other tests start unpaid.
        Purchases.setTestSubscription(null);
    }

    public static Intent next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static String text(Splash2Activity tutorial, int id) {
        return ((TextView) tutorial.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTutorialThenPaywallAndSecondLaunchSkipsIt() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = next();
        assertEquals(Splash2Activity.class.getName(), screen(intent));

        Splash2Activity tutorial = Robolectric.buildActivity(Splash2Activity.class, intent).setup().get();
        RecyclerView pages = tutorial.findViewById(R.id.recyclerView);
        // Four pages, each checked against the string resources tutor_t1 to tutor_t4, which are
        // looked up by name.
        assertEquals(4, pages.getAdapter().getItemCount());
        String[] titles = {"tutor_t1", "tutor_t2", "tutor_t3", "tutor_t4"};
        for (int page = 0; page < 4; page++) {
            int titleId = tutorial.getResources().getIdentifier(titles[page], "string", tutorial.getPackageName());
            String shown = ((TextView) pages.getLayoutManager().findViewByPosition(page).findViewById(R.id.txtTitle)).getText().toString();
            assertEquals(tutorial.getString(titleId), shown);
            // The button reads next on pages 0 to 2 and finish on page 3, and the flag stays false
            // until the last press.
            assertEquals(tutorial.getString(page < 3 ? R.string.next : R.string.finish), text(tutorial, R.id.btnTxt));
            assertFalse(LocalStore.prefs.getBoolean("SPLASH_TUTOR_SHOWED", false));
            tutorial.findViewById(R.id.btn).performClick();
            // Two virtual seconds let the pager scroll to the next page before the loop reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The fourth press finishes the tutorial, saves the flag and opens the paywall with
        // launchMainAct; nothing else is started.
        assertTrue(tutorial.isFinishing());
        assertTrue(LocalStore.prefs.getBoolean("SPLASH_TUTOR_SHOWED", false));
        intent = next();
        assertEquals(SubscriptionAActivity.class.getName(), screen(intent));
        assertTrue(intent.getBooleanExtra("launchMainAct", false));
        assertNull(next());

        // With the flag saved, the splash skips the tutorial and goes straight to the paywall.
        Robolectric.buildActivity(SplashActivity.class).setup();
        intent = next();
        assertEquals(SubscriptionAActivity.class.getName(), screen(intent));
        assertTrue(intent.getBooleanExtra("launchMainAct", false));
    }

    @Test
    public void subscriberSkippingTutorialGoesToMainOnly() {
        // A subscriber still sees the tutorial on the first launch but is never sent to the
        // paywall.
        Purchases.setTestSubscription("weekly");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Splash2Activity.class.getName(), screen(next()));
        assertNull(next());

        Splash2Activity tutorial = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        // Skip saves the flag just as finishing does, and for a subscriber it leads straight to
        // MainActivity.
        tutorial.findViewById(R.id.btnSkip).performClick();
        assertTrue(LocalStore.prefs.getBoolean("SPLASH_TUTOR_SHOWED", false));
        assertEquals(MainActivity.class.getName(), screen(next()));
        assertNull(next());

        // Later launches go straight to MainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), screen(next()));
        assertNull(next());
    }
}
