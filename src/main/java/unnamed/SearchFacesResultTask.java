/*
 * Delivers the outcome of a face search to the screen of the FaceSearchTask's activity, choosing
 * the failure or success path by the state code. Both paths read the task's cancelled flag and
 * swap the cached progress view back to the button text before showing a toast. Casts of task and
 * data happen only inside run, so a wrong type fails there rather than at construction.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazonaws.services.rekognition.model.SearchFacesByImageResult;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CategoryChooseActivity;

import app.util.AppUtils;
import app.celebrity.ViewIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs one of two outcomes chosen by state: 0 expects a SearchFacesByImageResult in data, 1
 * expects an Exception; task must be a FaceSearchTask either way.
 */
public final class SearchFacesResultTask implements Runnable {
   public final int state;
   public final Object task;
   public final Object data;

   @Override
   public final void run() {
      int state = this.state;
      if (state != 0) {
         if (state != 1) {
            // Any state other than 0 or 1 ends in a NullPointerException.
            throw null;
         }

         // Search failed: restore the button and report the error unless the task was cancelled
         try {
            CategoryChooseActivity.FaceSearchTask task = (CategoryChooseActivity.FaceSearchTask) this.task;
            // The button is restored before the cancel check, so a cancelled task still gets its
            // button back and only the toast is skipped.
            ProgressBar progress = (ProgressBar) task.activity.findViewCached(ViewIds.btnProgress);
            Intrinsics.checkNotNullExpressionValue(progress, "btnProgress");
            AppUtils.setInvisible(progress);
            TextView text = (TextView) task.activity.findViewCached(ViewIds.btnTxt);
            Intrinsics.checkNotNullExpressionValue(text, "btnTxt");
            AppUtils.show(text);
            if (task.cancelled) {
               return;
            }

            Exception error = (Exception) this.data;
            // The message is read again below because getMessage may return a new value on each
            // call.
            if (error.getMessage() != null) {
               String message = error.getMessage();
               if (message == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }
               // Interrupted searches are not reported
               if (StringsKt.contains(message, "thread interrupted", false)) {
                  return;
               }
            }

            // Detail stays empty unless the message names the no-face case, so a generic failure
            // toasts the error title followed by ": " and nothing more.
            String detail = "";
            String title = task.activity.getResources().getString(R.string.error);
            Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.error)");
            if (error.getMessage() != null) {
               String message = error.getMessage();
               if (message == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }
               if (StringsKt.contains(message, "There are no faces in the image", false)) {
                  detail = task.activity.getResources().getString(R.string.no_face_error);
                  Intrinsics.checkNotNullExpressionValue(detail, "resources.getString(R.string.no_face_error)");
               }
            }

            AppUtils.toast(task.activity, title + ": " + detail);
         } catch (Exception e) {
            return;
         }
         return;
      }

      // Search succeeded: when no face matched, restore the button as after a failure and tell the user
      CategoryChooseActivity.FaceSearchTask task = (CategoryChooseActivity.FaceSearchTask) this.task;
      // Unlike the failure path, a cancelled success leaves the views untouched.
      if (!task.cancelled) {
         SearchFacesByImageResult result = (SearchFacesByImageResult) this.data;
         Intrinsics.checkNotNullExpressionValue(result, "searchFacesByImageResult");
         // A null or empty match list counts as no match; any match returns with the progress view
         // still showing.
         if (result.getFaceMatches() != null && !result.getFaceMatches().isEmpty()) {
            return;
         }
         AppUtils.setInvisible(task.activity.findViewCached(ViewIds.btnProgress));
         AppUtils.show(task.activity.findViewCached(ViewIds.btnTxt));
         AppUtils.toast(task.activity, "No Matching Found");
      }
   }

   /**
    * Arguments are stored unchecked.
    */
   public SearchFacesResultTask(int state, Object task, Object data) {
      this.state = state;
      this.task = task;
      this.data = data;
   }
}
