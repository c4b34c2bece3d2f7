/*
 * Checks on Robolectric how the home fragment inside MainActivity turns permission results and
 * button taps into screens, and how it shows saved matches. The first test calls
 * onRequestPermissionsResult directly. A denial gives the perm_request toast and opens nothing,
 * while a grant for request codes 1 to 4 opens one selection screen per code. Once permissions are
 * granted, the five buttons each open a screen on tap. The second test expects a hidden history
 * block when nothing is saved, and only the newest three of five saved matches otherwise.
 */
package com.zalrotra.celebritylikeme.pro.ui.home;

import static com.zalrotra.celebritylikeme.pro.ui.SplashTutorialTest.next;
import static com.zalrotra.celebritylikeme.pro.ui.SplashTutorialTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebritySelectActivity;
import com.zalrotra.celebritylikeme.pro.ui.ethnic.EthnicSelectActivity;
import com.zalrotra.celebritylikeme.pro.ui.family.FamilySelectActivity;
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.FineLookingSelectActivity;
import com.zalrotra.celebritylikeme.pro.ui.highestmatch.HighestMatchHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import app.celebrity.result.MatchResult;
import app.celebrity2.LocalStore;
import app.celebrity2.MatchHistory;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The order matches the two-entry result arrays passed to onRequestPermissionsResult below.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    @After
    public void resetHistoryCache() {
        // Runs both before and after each test because the history is held in a static field,
        // which would otherwise carry matches saved here into later tests.
        LocalStore.highestMatchHistory = null;
    }

    private static HomeFragment home(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The home screen is taken as the nav host's first child fragment; the cast fails if the
        // start destination is any other fragment.
        return (HomeFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void buttonsOpenTheirScreensOncePermissionsAreGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        // Gives one denial per entry in PERMISSIONS, for request code 1.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        home.onRequestPermissionsResult(1, PERMISSIONS, denied);
        assertEquals(main.getString(R.string.perm_request), ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Grants the permissions to the shadow application from here on; the button loop below
        // relies on this, since each tap is expected to start its screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        Class<?>[] screens = {CelebritySelectActivity.class, FamilySelectActivity.class, EthnicSelectActivity.class, FineLookingSelectActivity.class};
        // Request codes 1 to 4 map in order onto the screens array; code 2, for example, expects
        // screens[1], FamilySelectActivity.
        for (int code = 1; code <= 4; code++) {
            home.onRequestPermissionsResult(code, PERMISSIONS, granted);
            assertEquals(screens[code - 1].getName(), screen(next()));
        }
        // The first four buttons open the same screens as codes 1 to 4, and btnShowAll opens the
        // history screen.
        int[] buttons = {R.id.btn_celeb_look, R.id.btn_family, R.id.btn_ethnic, R.id.btn_fine_looking, R.id.btnShowAll};
        Class<?>[] opened = {CelebritySelectActivity.class, FamilySelectActivity.class, EthnicSelectActivity.class, FineLookingSelectActivity.class, HighestMatchHistoryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(opened[i].getName(), screen(next()));
        }
    }

    @Test
    public void showsTheThreeNewestMatchesOrHidesTheListWhenNoneAreSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the cache reset and nothing saved yet, the history block is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layoutHighestMatchHistory).getVisibility());

        for (int i = 1; i <= 5; i++) {
            // Match i gets similarity 50 + i, so the five scores run from 51 to 55 and match 5 is
            // saved last.
            MatchHistory.instance.saveHistory(new MatchResult("uuid" + i, "file:///source" + i, "file:///target" + i, 50f + i, "match " + i, new Date()));
        }
        // Builds a new activity so the home screen reads the history saved after the first
        // activity was created.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives work posted to the main looper 100 ms of looper time before the list is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHighestMatchHistory).getVisibility());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int row = 0; row < 3; row++) {
            View item = list.getLayoutManager().findViewByPosition(row);
            // Row 0 is match 5 at "55 %" and row 2 is match 3 at "53 %". Because the scores rise
            // with save order, sorting by score would give these same rows.
            assertEquals("match " + (5 - row), ((TextView) item.findViewById(R.id.txtInfo)).getText().toString());
            assertEquals((55 - row) + " %", ((TextView) item.findViewById(R.id.txtSimilarity)).getText().toString());
        }
    }
}
