/*
 * Shows a bottom-anchored, cancelable reminder with yes and no buttons that run listeners supplied
 * by the caller. The layout is popup_subs_reminder when the application reports a beta version,
 * and popup_subs_reminder_b otherwise.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.celebrity.ViewIds;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionReminderDialog extends Dialog {
   public View.OnClickListener noListener;
   public View.OnClickListener yesListener;

   public SubscriptionReminderDialog(Activity activity) {
      super(activity);
      if (activity == null) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         throw null;
      }
   }

   /**
    * Both listeners are read only once, in onCreate, so the setters must be called before the
    * dialog is first shown. Later calls do not reach the buttons.
    */
   public final void setNoListener(View.OnClickListener listener) {
      this.noListener = listener;
   }

   public final void setYesListener(View.OnClickListener listener) {
      this.yesListener = listener;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // no title bar
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      int layout;
      if (FaceoutApplication.Companion.isBetaVersion()) {
         layout = R.layout.popup_subs_reminder;
      } else {
         layout = R.layout.popup_subs_reminder_b;
      }

      this.setContentView(layout);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes;
      if (window != null) {
         attributes = window.getAttributes();
      } else {
         attributes = null;
      }

      if (attributes != null) {
         // bottom
         attributes.gravity = Gravity.BOTTOM;
         attributes.windowAnimations = R.style.DialogTheme;
      }

      window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }

      // A listener left null makes its button do nothing when pressed. Back still closes the
      // dialog because it is cancelable.
      this.setCancelable(true);
      ((FrameLayout)this.findViewById(ViewIds.btnYes)).setOnClickListener(this.yesListener);
      ((FrameLayout)this.findViewById(ViewIds.btnNo)).setOnClickListener(this.noListener);
   }
}
