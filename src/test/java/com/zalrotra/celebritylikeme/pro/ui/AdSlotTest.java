/*
 * Covers the splash screen's launch interstitial, controlled by values in RemoteConfig's shared
 * map. One run lets the ad load, show and close. Another blanks the unit id so the load fails. In
 * both runs the splash must start SubscriptionAActivity and finish, and the AdLoader log shows
 * which path was taken.
 */
package com.zalrotra.celebritylikeme.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.celebrity2.LocalStore;
import app.celebrity2.RemoteConfig;

/** The launch interstitial: the splash moves on after the ad closes, or at once when the slot fails to load. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    /**
     * Read when the class loads, before any test changes it, so tearDown can put the unit id back.
     */
    static final String UNIT = (String) RemoteConfig.INSTANCE.getValues().get("s1_admob_id");

    @After
    public void tearDown() {
        // The values map is shared across tests in the same JVM, so the interstitial is switched
        // off again and the unit id restored.
        RemoteConfig.INSTANCE.getValues().put("s1_admob_enabled_b", false);
        RemoteConfig.INSTANCE.getValues().put("s1_admob_id", UNIT);
    }

    /**
     * Advances one second of virtual time so pending ad callbacks and delayed posts run, then
     * takes the next started intent, or null if there is none.
     */
    static Intent next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashShowsItsInterstitialThenMovesOnAndMovesOnWhenTheAdFails() {
        // Marking the tutorial as shown makes the splash go to the subscription screen instead of
        // the tutorial.
        LocalStore.prefs.edit().putBoolean("SPLASH_TUTOR_SHOWED", true).apply();
        RemoteConfig.INSTANCE.getValues().put("s1_admob_enabled_b", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next();
        assertEquals(SubscriptionAActivity.class.getName(), intent.getComponent().getClassName());
        // launchMainAct tells the subscription screen to open the main screen when it is done.
        assertTrue(intent.getBooleanExtra("launchMainAct", false));
        assertTrue(splash.isFinishing());
        // Closing the ad starts nothing more, so only one screen is started.
        assertNull(next());
        assertTrue(logged("s1_admob_enabled_b closed"));

        // With this unit id the load fails; the log shows code 1, and the splash still moves on
        // straight away.
        RemoteConfig.INSTANCE.getValues().put("s1_admob_id", "");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SubscriptionAActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(logged("s1_admob_enabled_b error :failed to load: 1"));
    }

    /**
     * Compares whole messages under the AdLoader tag only, so a changed wording or tag fails the
     * test.
     */
    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("AdLoader").stream().anyMatch(l -> l.msg.equals(message));
    }
}
