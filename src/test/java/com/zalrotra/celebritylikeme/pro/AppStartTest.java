package com.zalrotra.celebritylikeme.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import com.zalrotra.celebritylikeme.pro.ui.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import app.celebrity.result.RemoteCategoryNameListHolder;
import app.celebrity2.LocalStore;
import app.facedetect.Gender;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void startServer() {
        // Runs before Robolectric creates the application for each test, so fetches made during
        // start reach this server.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * The lists are static, so they are cleared after each test; otherwise a test could pass on
     * lists left by an earlier one.
     */
    @After
    public void resetLists() {
        LocalStore.femaleNames = null;
        LocalStore.maleNames = null;
        FaceoutApplication.Companion.setFemaleList(new ArrayList<>());
        FaceoutApplication.Companion.setMaleList(new ArrayList<>());
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, until both preference keys are written. It does
     * not fail on timeout; the assertions that follow catch that.
     */
    private static void awaitLists() throws InterruptedException {
        for (int i = 0; i < 200 && (LocalStore.prefs.getString("FEMALENAME", null) == null
                || LocalStore.prefs.getString("MALENAME", null) == null); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void startFetchesNameListsSortedAndStoresThem() throws InterruptedException {
        LocalStore.femaleNames = null;
        LocalStore.maleNames = null;
        FaceoutApplication.Companion.fetchLists();
        awaitLists();
        for (Gender gender : new Gender[]{Gender.FEMALE, Gender.MALE}) {
            List<RemoteCategoryNameListHolder> list = FaceoutApplication.getListForGender(gender);
            assertFalse(list.isEmpty());
            // Adjacent pairs in ascending order. For orders 0, 2, 2, 5 every check passes; a 3
            // before the 2 would fail.
            for (int i = 1; i < list.size(); i++) assertTrue(list.get(i - 1).getOrder() <= list.get(i).getOrder());
            assertEquals("all", list.get(0).getType());
        }
        // The stored female names count as current, and their count matches the in-memory list.
        assertFalse(LocalStore.instance.isFemaleNamesExpired());
        assertEquals(FaceoutApplication.getListForGender(Gender.FEMALE).size(), LocalStore.instance.getFemaleNames().size());
    }

    @Test
    public void startPostsEasyAccessAndSetsTheReminderThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Notification 7001 is already posted once the application has started.
        assertNotNull(notifications.getNotification(7001));
        // Fires the pending alarm's PendingIntent, then idles the main looper so the code it
        // starts can run and post notification 7002.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(notifications.getNotification(7002).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }
}
