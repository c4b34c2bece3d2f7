/*
 * Tests the ethnicity screens with Robolectric, using the Photos helpers for pictures and picks. A
 * face photo on the select screen gets a verdict and the calculate label, and the analysis then
 * ends in the shared error check. The result screen must show the three texts and the photo it is
 * started with.
 */
package com.zalrotra.celebritylikeme.pro.ui.ethnic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.Photos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EthnicTest {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void facePhotoIsCheckedAndAnalysisEndsInErrorWithButtonUsable() throws Exception {
        EthnicSelectActivity a = Robolectric.buildActivity(EthnicSelectActivity.class).setup().get();
        Photos.pick(a, Photos.picture(a, "face.png", true));
        // The check's verdict is shown as it comes.
        Photos.waitFor(() -> text(a, R.id.txtSubContent).length() > 0
                && !text(a, R.id.txtSubContent).equals(a.getString(R.string.face_detect_empty)));
        // Once the verdict is shown, the button offers the calculation.
        assertEquals(a.getString(R.string.btnCalculate), text(a, R.id.btnTxt));
        Photos.assertAnalysisEndsInErrorAndPhotoCanBePickedAgain(a);
    }

    @Test
    public void resultShowsWhatItIsHanded() throws Exception {
        Activity host = Robolectric.buildActivity(EthnicSelectActivity.class).setup().get();
        Uri photo = Photos.picture(host, "shot.png", true);
        // Companion.start only starts an intent from the host. The test pops that intent and
        // builds the result screen from it, so everything the screen shows must arrive through
        // that intent.
        EthnicResultActivity.Companion.start(host, photo, "87% Latino", "12% White", "20 - 30 years old");
        Intent intent = shadowOf(host).getNextStartedActivity();
        EthnicResultActivity a = Robolectric.buildActivity(EthnicResultActivity.class, intent).setup().get();
        assertEquals("87% Latino", text(a, R.id.txtEthnic1));
        assertEquals("12% White", text(a, R.id.txtEthnic2));
        assertEquals("20 - 30 years old", text(a, R.id.txtAge));
        // The photo's drawable may be set after setup, so the test waits for it instead of
        // asserting at once.
        Photos.waitFor(() -> ((ImageView) a.findViewById(R.id.imgPhoto)).getDrawable() != null);
    }
}
