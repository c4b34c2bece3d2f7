/*
 * Displays one face-match result: the source and target photos, a similarity bar, and either a
 * rounded percentage or the match's info text. The download flag, fixed at construction, chooses
 * both the action button's label and what happens when it is pressed. A press hands the
 * captureLayout view to ShareUtils.captureView together with either a SaveBitmapToGallery or a
 * ShareBitmapAction. The close icon dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.celebrity.ViewIds;
import app.celebrity.result.MatchResult;
import app.celebrity2.SaveBitmapToGallery;
import app.celebrity2.ShareBitmapAction;
import app.celebrity2.ShareUtils;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.view.SimilarityBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.util.AppUtils;
import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ResultDialog extends Dialog {
   public final Activity activity;
   /**
    * True selects the download label and the SaveBitmapToGallery action; false selects the share
    * label and ShareBitmapAction.
    */
   public final boolean download;
   public final MatchResult item;

   public ResultDialog(Activity activity, String type, MatchResult item, boolean download) {
      super(activity);
      if (activity == null) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         throw null;
      } else if (type == null) {
         Intrinsics.checkNotNullParameter(type, "type");
         throw null;
      } else if (item == null) {
         Intrinsics.checkNotNullParameter(item, "item");
         throw null;
      } else {
         this.activity = activity;
         this.item = item;
         this.download = download;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Stays true unless the item carries non-empty info text. Its value decides which of the two
      // layouts below is shown.
      boolean infoEmpty = true;
      // no title bar
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(R.layout.popup_result);
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }

      this.setCancelable(true);
      // Glide.with(View) ties the loads to the lifecycle of the view's host, so they stop if that
      // host goes away. One manager serves both images.
      RequestManager requestManager = Glide.with((ImageView)this.findViewById(ViewIds.img));
      Intrinsics.checkNotNullExpressionValue(requestManager, "Glide.with(img)");
      // centerCrop fills each ImageView and trims the overflow, so both photos fill their boxes
      // whatever their aspect ratios.
      requestManager.load(this.item.getSourceImageUri()).centerCrop().into((ImageView)this.findViewById(ViewIds.img));
      requestManager.load(this.item.getTargetImageUri()).centerCrop().into((ImageView)this.findViewById(ViewIds.imgTarget));
      ((SimilarityBar)this.findViewById(ViewIds.sbSimilarity)).setProgress(this.item.getSimilarty());
      CharSequence infoText = this.item.getInfoText();
      // Null and zero-length info text are treated the same way.
      if (infoText != null && infoText.length() != 0) {
         infoEmpty = false;
      }

      if (infoEmpty) {
         TextView ratioView = this.findViewById(ViewIds.txtRatio);
         Intrinsics.checkNotNullExpressionValue(ratioView, "txtRatio");
         StringBuilder ratioText = new StringBuilder();
         // roundToInt rounds to the nearest integer, so a similarity of 87.6 shows as "88 %". A
         // NaN similarity would make roundToInt throw.
         ratioText.append(MathKt.roundToInt(this.item.getSimilarty()));
         ratioText.append(" %");
         ratioView.setText(ratioText.toString());
         LinearLayout celebLayout = this.findViewById(ViewIds.layoutCeleb);
         Intrinsics.checkNotNullExpressionValue(celebLayout, "layoutCeleb");
         // Without info text, the celebrity block is hidden and only the percentage shows.
         AppUtils.hide(celebLayout);
      } else {
         LinearLayout celebLayout = this.findViewById(ViewIds.layoutCeleb);
         Intrinsics.checkNotNullExpressionValue(celebLayout, "layoutCeleb");
         AppUtils.show(celebLayout);
         TextView ratioView = this.findViewById(ViewIds.txtRatio);
         Intrinsics.checkNotNullExpressionValue(ratioView, "txtRatio");
         // With info text, the percentage is hidden and the text is shown as the name instead.
         AppUtils.hide(ratioView);
         TextView nameView = this.findViewById(ViewIds.txtName);
         Intrinsics.checkNotNullExpressionValue(nameView, "txtName");
         nameView.setText(this.item.getInfoText());
      }

      ((TextView)this.findViewById(ViewIds.btnTxt)).setText(this.download ? R.string.result_download : R.string.result_share);
      ((FrameLayout)this.findViewById(ViewIds.btn)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Both branches hand the same captureLayout view to captureView and differ only in the
            // action object they pass.
            if (ResultDialog.this.download) {
               ShareUtils.Companion shareUtils = ShareUtils.Companion;
               FrameLayout captureLayout = ResultDialog.this.findViewById(ViewIds.captureLayout);
               Intrinsics.checkNotNullExpressionValue(captureLayout, "captureLayout");
               Activity act = ResultDialog.this.activity;
               if (act == null) {
                  Intrinsics.checkNotNullParameter(act, "act");
                  throw null;
               }
               shareUtils.captureView(captureLayout, act, new SaveBitmapToGallery(act));
            } else {
               ShareUtils.Companion shareUtils = ShareUtils.Companion;
               FrameLayout captureLayout = ResultDialog.this.findViewById(ViewIds.captureLayout);
               Intrinsics.checkNotNullExpressionValue(captureLayout, "captureLayout");
               Activity act = ResultDialog.this.activity;
               if (act == null) {
                  Intrinsics.checkNotNullParameter(act, "act");
                  throw null;
               }
               Ref.ObjectRef resultRef = new Ref.ObjectRef<>();
               Ref.ObjectRef mimeTypeRef = new Ref.ObjectRef<>();
               mimeTypeRef.element = "image/*";
               shareUtils.captureView(captureLayout, act, new ShareBitmapAction(resultRef, act, mimeTypeRef));
            }

         }
      });
      ((ImageView)this.findViewById(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ResultDialog.this.dismiss();
         }
      });
   }
}
