/*
 * Shows a bottom-anchored star-rating prompt and acts on the chosen rating when its main button is
 * pressed. onCreate sets up the window, gives the button a disabled look and swaps that look as
 * the user moves the stars. The click handler reads the rating and sends ratings above 3 to the
 * app's store page through openStore. For ratings above 4 it also records a FREEMATCHNUM value in
 * LocalStore.prefs. The later button only closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import app.celebrity.ViewIds;
import app.celebrity2.LocalStore;

import com.zalrotra.celebritylikeme.pro.R;

import kotlin.jvm.internal.Intrinsics;

public final class RateDialog extends Dialog {
   public final Activity activity;

   public RateDialog(Activity activity) {
      super(activity);
      if (activity == null) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         throw null;
      } else {
         this.activity = activity;
      }
   }

   /**
    * Opens the store listing for the calling app's own package. It first tries the market: scheme
    * and, if no installed app handles that, falls back to the Play web URL, which a browser can
    * open.
    */
   public final void openStore(Activity activity) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("market://details?id=").append(activity.getPackageName()).toString()));
      // NO_HISTORY | NEW_DOCUMENT | MULTIPLE_TASK
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

      try {
         activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // no title bar
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(R.layout.popup_rate_with_star);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes;
      if (window != null) {
         attributes = window.getAttributes();
      } else {
         attributes = null;
      }

      // getWindow is treated as nullable, so each window step is guarded, and a missing window
      // only skips that styling.
      if (attributes != null) {
         // bottom
         attributes.gravity = Gravity.BOTTOM;
         attributes.windowAnimations = R.style.DialogTheme;
      }

      window = this.getWindow();
      if (window != null) {
         // A transparent window background leaves only the inflated layout visible.
         window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }

      // The disabled background is only a look, since the click handler itself refuses a zero
      // rating.
      this.setCancelable(true);
      ((FrameLayout)this.findViewById(ViewIds.btn)).setBackgroundResource(R.drawable.button_bg_round_disabled);
      ((RatingBar)this.findViewById(ViewIds.ratingBar2)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
         @Override
         public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Only changes made by the user restyle the button: going back to 0 stars shows the
            // disabled background again, and any other value shows the ripple one.
            if (fromUser) {
               FrameLayout button;
               int background;
               if (rating == 0.0F) {
                  button = (FrameLayout)RateDialog.this.findViewById(ViewIds.btn);
                  background = R.drawable.button_bg_round_disabled;
               } else {
                  button = (FrameLayout)RateDialog.this.findViewById(ViewIds.btn);
                  background = R.drawable.button_bg_round_ripple;
               }

               button.setBackgroundResource(background);
            }

         }
      });
      ((FrameLayout)this.findViewById(ViewIds.btn)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            RatingBar ratingBar = (RatingBar)RateDialog.this.findViewById(ViewIds.ratingBar2);
            Intrinsics.checkNotNullExpressionValue(ratingBar, "ratingBar2");
            // Worked cases: 4.5 stars opens the store, may set FREEMATCHNUM and closes; 3.5 opens
            // the store and closes; 2 just closes; 0 returns early and leaves the dialog open.
            boolean goodRating = ratingBar.getRating() > (float)3;
            boolean noRating = false;
            if (goodRating) {
               RateDialog.this.openStore(RateDialog.this.activity);
               ratingBar = (RatingBar)RateDialog.this.findViewById(ViewIds.ratingBar2);
               Intrinsics.checkNotNullExpressionValue(ratingBar, "ratingBar2");
               if (ratingBar.getRating() > (float)4) {
                  SharedPreferences prefs = LocalStore.prefs;
                  // LocalStore.prefs must be set up before this click, or reading it throws an
                  // uninitialized-property exception.
                  if (prefs == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("prefs");
                     throw null;
                  }

                  // -9 is the default returned when the key is absent, so 2 is written only when
                  // FREEMATCHNUM does not exist yet or holds -9. Any other existing value is left
                  // as it is.
                  if (prefs.getInt("FREEMATCHNUM", -9) == -9) {
                     prefs = LocalStore.prefs;
                     if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                     }

                     // apply writes in the background and does not block the click.
                     prefs.edit().putInt("FREEMATCHNUM", 2).apply();
                  }
               }
            } else {
               ratingBar = (RatingBar)RateDialog.this.findViewById(ViewIds.ratingBar2);
               Intrinsics.checkNotNullExpressionValue(ratingBar, "ratingBar2");
               if (ratingBar.getRating() == (float)0) {
                  noRating = true;
               }

               if (noRating) {
                  return;
               }
            }

            // Reached for every non-zero rating, after the store has been opened for ratings above
            // 3.
            RateDialog.this.dismiss();
         }
      });
      ((FrameLayout)this.findViewById(ViewIds.btnLater)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Closes without reading the rating or touching preferences.
            RateDialog.this.dismiss();
         }
      });
   }
}
