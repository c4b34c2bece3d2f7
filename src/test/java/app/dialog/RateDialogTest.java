/*
 * Checks what the rating dialog does with different star counts: whether it closes, whether it
 * opens the store page, and how it sets the FREEMATCHNUM preference.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import com.zalrotra.celebritylikeme.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.celebrity2.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Shows a fresh dialog, sets the rating and presses its button, then returns the dialog so the
     * caller can check whether it is still showing.
     */
    static RateDialog rate(Activity activity, float stars) {
        RateDialog dialog = new RateDialog(activity);
        dialog.show();
        ((RatingBar) dialog.findViewById(R.id.ratingBar2)).setRating(stars);
        dialog.findViewById(R.id.btn).performClick();
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStorePageAndGrantTheFreeMatchesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Removes the key so that -9, the default used in the reads below, tells whether any write
        // happened.
        LocalStore.prefs.edit().remove("FREEMATCHNUM").apply();

        // With 0 stars the dialog stays open. With 3 stars it closes but starts nothing and writes
        // no key.
        assertTrue(rate(activity, 0).isShowing());
        assertFalse(rate(activity, 3).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(-9, LocalStore.prefs.getInt("FREEMATCHNUM", -9));

        assertFalse(rate(activity, 5).isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Five stars opens the store's VIEW intent for this package and stores 2.
        assertEquals(2, LocalStore.prefs.getInt("FREEMATCHNUM", -9));

        // Sets the key to 0; a second five-star rating leaves that 0 in place, so the matches are
        // granted only once.
        LocalStore.prefs.edit().putInt("FREEMATCHNUM", 0).apply();
        rate(activity, 5);
        assertEquals(0, LocalStore.prefs.getInt("FREEMATCHNUM", -9));
    }
}
