/*
 * Drives the paywall, the special-offer screen and the reminder dialog under Robolectric, with the
 * billing library's test subscription unset unless a test sets one. Each test opens the paywall
 * through open, then uses click and next, which advance the main looper's virtual clock before
 * anything is asserted, because the screens act through posted callbacks. Tests share state
 * through singletons: AdConfig's enabled flag, the test subscription and a remote-config value.
 * freshStart turns ads back on before each test, and tearDown clears the other two afterwards.
 */
package com.zalrotra.celebritylikeme.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.revenuecat.purchases.Purchases;
import com.zalrotra.celebritylikeme.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.config.AdConfig;
import app.ads.request.AdRequestConfig;
import app.celebrity2.RemoteConfig;
import app.dialog.SubscriptionReminderDialog;
import app.ui.promo.SubscriptionCloseListener;
import app.ui.promo.SubscriptionPopupClickListener;

/** The paywall (variant B in this build), the special offer and the reminder, on the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * The subscriber test switches AdConfig's global flag off, and the other tests expect their ad
     * slots to load, so the flag is set again before every test.
     */
    @Before
    public void freshStart() {
        AdConfig.get().enabled = true;
    }

    @After
    public void tearDown() {
        // Clearing the subscription and the after-subscription ad flag keeps later tests in the
        // same run from starting as a subscriber or with that ad enabled.
        Purchases.setTestSubscription(null);
        RemoteConfig.INSTANCE.getValues().put("after_subs_admob_enabled_b", false);
    }

    static void idle(int seconds) {
        // Runs every main-looper task due within the given span of virtual time; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Intent next() {
        // One virtual second lets a posted startActivity run before the application's queue of
        // started intents is read; a null result means nothing was started, which the tests use to
        // prove that no extra screen opened.
        idle(1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SubscriptionAActivity open(boolean launchMainAct, boolean showIntersOnEnd) {
        // The paywall reads launchMainAct and showIntersOnEnd as extras; setup() takes it through
        // create, start and resume, and the idle lets posted layout and ad loading finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionAActivity.class)
                .putExtra("launchMainAct", launchMainAct).putExtra("showIntersOnEnd", showIntersOnEnd);
        SubscriptionAActivity a = Robolectric.buildActivity(SubscriptionAActivity.class, intent).setup().get();
        idle(1);
        return a;
    }

    static int shown(SubscriptionAActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void click(View v) {
        v.performClick();
        // Two virtual seconds cover the billing callbacks and toasts that the buttons post.
        idle(2);
    }

    @Test
    public void paywallShowsThePriceAndBuyingOrRestoringLeavesTheUserUnpaid() {
        SubscriptionAActivity a = open(true, false);
        assertEquals("Only $4.99 per week", ((TextView) a.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals(View.VISIBLE, shown(a, R.id.layoutSubscribe));
        assertEquals(View.GONE, shown(a, R.id.layoutSubscribed));

        click(a.findViewById(R.id.btnSubscribe));
        // With no test subscription the purchase fails, and the store error appears as a toast.
        assertEquals("ERROR: There was a problem with the store.", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.btnRestore));
        // Restore ends without an error toast but finds nothing, so the subscribe layout stays up.
        assertEquals(a.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(a, R.id.layoutSubscribe));
        assertEquals(View.GONE, shown(a, R.id.layoutSubscribed));
        // Starting at true makes the assertion prove that the callback actually ran and passed
        // false; had it never fired, the value would stay true.
        boolean[] subscribed = {true};
        SubscriptionAActivity.Companion.checkSubscription(s -> { subscribed[0] = s; return kotlin.Unit.INSTANCE; });
        idle(1);
        assertFalse(subscribed[0]);

        // Both legal links open through ACTION_VIEW intents while the paywall stays open behind
        // them.
        click(a.findViewById(R.id.btnPriPol));
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://publisher.example/privacy-policy/", page.getDataString());
        click(a.findViewById(R.id.btnTermCon));
        assertEquals("https://publisher.example/terms-conditions-ios/", next().getDataString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backLeadsToTheSpecialOfferWhoseAdLeadsToMain() {
        SubscriptionAActivity a = open(true, false);
        // The back button starts invisible; neither the system back press nor btnContinue starts
        // anything, and the button only appears after ten virtual seconds.
        assertEquals(View.INVISIBLE, shown(a, R.id.btnBack));
        a.onBackPressed();
        a.findViewById(R.id.btnContinue).performClick();
        assertNull(next());
        idle(10);
        assertEquals(View.VISIBLE, shown(a, R.id.btnBack));
        click(a.findViewById(R.id.btnBack));
        Intent offer = next();
        assertEquals(SpecialOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getBooleanExtra("launchMainAct", false));
        // Leaving by the back button opens the offer screen with launchMainAct carried over, and
        // it finishes the paywall.
        assertTrue(a.isFinishing());

        // Set before the offer screen is built, so that it loads an interstitial into its first
        // slot.
        RemoteConfig.INSTANCE.getValues().put("after_subs_admob_enabled_b", true);
        SpecialOfferActivity o = Robolectric.buildActivity(SpecialOfferActivity.class, offer).setup().get();
        idle(1);
        AdRequestConfig slot = (AdRequestConfig) o.adLoader.loaders.get(0);
        assertTrue(slot.interstitial.isLoaded());
        // The offer screen ignores system back. Its continue button uses up the loaded
        // interstitial and then opens MainActivity, because launchMainAct was true.
        o.onBackPressed();
        assertFalse(o.isFinishing());
        click(o.findViewById(R.id.btnContinueWithLimited));
        assertFalse(slot.interstitial.isLoaded());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(o.isFinishing());
        // A second null shows that MainActivity was started only once.
        assertNull(next());
    }

    @Test
    public void reminderNoShowsTheEndInterstitialThenMainAndYesTriesTheTrial() {
        SubscriptionAActivity a = open(true, true);
        // With showIntersOnEnd true, the paywall's first loader already holds a loaded
        // interstitial.
        AdRequestConfig slot = (AdRequestConfig) a.adManager.loaders.get(0);
        assertTrue(slot.interstitial.isLoaded());
        // The dialog is wired to the same listener classes the app uses: Yes leads to a purchase
        // attempt and No to closing the paywall.
        SubscriptionReminderDialog dialog = new SubscriptionReminderDialog(a);
        dialog.setYesListener(new SubscriptionPopupClickListener(a, dialog));
        dialog.setNoListener(new SubscriptionCloseListener(a, dialog));
        dialog.show();
        // Yes dismisses the dialog and tries to buy; the purchase fails with the store error and
        // the paywall stays open.
        click(dialog.findViewById(R.id.btnYes));
        assertFalse(dialog.isShowing());
        assertEquals("ERROR: There was a problem with the store.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        dialog.show();
        // No dismisses the dialog, shows the end interstitial (so it is no longer loaded), then
        // opens MainActivity and finishes the paywall.
        click(dialog.findViewById(R.id.btnNo));
        assertFalse(dialog.isShowing());
        assertFalse(slot.interstitial.isLoaded());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSubscriberSeesTheSubscribedLayoutAndNoAdSlotLoads() {
        // With a subscription set, checkSubscription turns AdConfig's enabled flag off, which is
        // why the ad slots below have a null interstitial.
        Purchases.setTestSubscription("weekly_3day_trial");
        SubscriptionAActivity.Companion.checkSubscription(s -> kotlin.Unit.INSTANCE);
        idle(1);
        assertFalse(AdConfig.get().enabled);
        SubscriptionAActivity a = open(true, true);
        assertNull(((AdRequestConfig) a.adManager.loaders.get(0)).interstitial);
        assertEquals(View.GONE, shown(a, R.id.layoutSubscribe));
        assertEquals(View.VISIBLE, shown(a, R.id.layoutSubscribed));
        click(a.findViewById(R.id.btnSubscribed));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());

        RemoteConfig.INSTANCE.getValues().put("after_subs_admob_enabled_b", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialOfferActivity.class).putExtra("launchMainAct", true);
        SpecialOfferActivity o = Robolectric.buildActivity(SpecialOfferActivity.class, intent).setup().get();
        idle(1);
        assertNull(((AdRequestConfig) o.adLoader.loaders.get(0)).interstitial);
        // Even with no interstitial, show(false) moves on to MainActivity and finishes the offer
        // screen.
        o.adLoader.show(false);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(o.isFinishing());
    }
}
