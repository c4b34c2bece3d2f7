package com.zalrotra.celebritylikeme.pro.ui;

import static com.zalrotra.celebritylikeme.pro.ui.SplashTutorialTest.next;
import static com.zalrotra.celebritylikeme.pro.ui.SplashTutorialTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.zalrotra.celebritylikeme.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import app.celebrity2.LocalStore;
import app.celebrity2.RemoteConfig;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    /** The drawer slides as it is drawn; Robolectric does not draw, so its scroll steps are run here. */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms make one second of virtual time, and computeScroll after each step
        // moves the drawer's slide forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensPrivacyTermsAndTutorial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app opens on the home destination, which the navigate-up test also relies on.
        assertEquals(R.id.nav_home, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.btnHome).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        NavigationView nav = main.findViewById(R.id.nav_view);
        // The privacy entry starts a VIEW intent and must also close the drawer, which the second
        // settle checks.
        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        Intent privacy = next();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://publisher.example/privacy-policy/", privacy.getDataString());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        nav.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        // Only the link is checked here; the drawer is already closed by the privacy step.
        assertEquals("https://publisher.example/terms-conditions-ios/", next().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_tutorial, 0);
        Intent tutorialIntent = next();
        assertEquals(Splash2Activity.class.getName(), screen(tutorialIntent));
        // The tutorial is started from the intent the menu produced, so it gets the same extras.
        // Skip must finish it, set SPLASH_TUTOR_SHOWED and start nothing more.
        Splash2Activity tutorial = Robolectric.buildActivity(Splash2Activity.class, tutorialIntent).setup().get();
        tutorial.findViewById(R.id.btnSkip).performClick();
        assertTrue(tutorial.isFinishing());
        assertTrue(LocalStore.prefs.getBoolean("SPLASH_TUTOR_SHOWED", false));
        assertNull(next());
    }

    @Test
    public void crossPromoPopupShowsFromTheUseradValuesAndOpensItsLink() throws InterruptedException {
        // This is the live map that RemoteConfig reads, so changes here show up in the app and
        // last past this test unless they are undone.
        HashMap<String, Object> values = RemoteConfig.INSTANCE.getValues();
        values.put("userad_image_url", "https://assets.example/collection/featured/female/all/en");
        // Started after the values are set and before MainActivity is built, so the image request
        // made when the popup appears reaches the server.
        StandInServer.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The popup is found by its fragment tag "popup_ad", so renaming the tag breaks the
            // lookup.
            DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("popup_ad");
            AlertDialog dialog = (AlertDialog) popup.getDialog();
            assertTrue(dialog.isShowing());
            assertEquals(values.get("userad_message"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
            // The image loads on another thread. Each pass sleeps 50 ms and then runs the looper
            // 50 ms, up to 200 passes, until a drawable is set and the view has a height.
            for (int i = 0; i < 200 && (image.getDrawable() == null || image.getHeight() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Checks both that the drawable has a height and that the laid-out view has one, so an
            // image that loads but is sized to zero still fails.
            assertTrue(image.getDrawable() != null && image.getDrawable().getIntrinsicHeight() > 0 && image.getHeight() > 0);
            // The positive button starts a VIEW intent for userad_url.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent link = next();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(values.get("userad_url"), link.getDataString());
        } finally {
            // Runs even when an assertion fails, so the server is stopped and the image value put
            // back before later tests.
            StandInServer.stop();
            values.put("userad_image_url", "");
        }
    }

    @Test
    public void navigateUpAtHomeOpensTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // At the home destination there is nothing to go back to, so navigate up opens the drawer
        // and returns true.
        assertTrue(main.onSupportNavigateUp());
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
