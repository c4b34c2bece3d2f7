/*
 * Reacts to each new celebrity list from a face search and, once hasAllCelebInfo accepts it, moves
 * from the category chooser to the result screen. It gathers the chosen photo's URI, the searched
 * face's bounding box from the Rekognition result and a fresh random search id. It then starts
 * CelebrityResultActivity with them, calls SubscriptionAActivity's launchIfSubscribed, logs the
 * raw result and finishes the chooser.
 */
package app.result;

import android.net.Uri;

import com.amazonaws.services.rekognition.model.BoundingBox;
import com.amazonaws.services.rekognition.model.SearchFacesByImageResult;
import com.zalrotra.celebritylikeme.pro.model.SelectedImage;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CategoryChooseActivity;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

import androidx.lifecycle.Observer;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SearchResultObserver<T> implements Observer {
   public final CategoryChooseActivity.FaceSearchTask task;
   public final SearchFacesByImageResult result;

   public SearchResultObserver(CategoryChooseActivity.FaceSearchTask task, SearchFacesByImageResult result) {
      this.task = task;
      this.result = result;
   }

   @Override
   public void onChanged(Object value) {
      // The emitted value is cast to CopyOnWriteArrayList, so the observed source must emit that
      // type.
      CopyOnWriteArrayList celebrities = (CopyOnWriteArrayList)value;
      CategoryChooseActivity activity = this.task.activity;
      Intrinsics.checkNotNullExpressionValue(celebrities, "it");
      // When hasAllCelebInfo returns false nothing happens, and a later emission gets another
      // check.
      if (CategoryChooseActivity.hasAllCelebInfo(activity, celebrities)) {
         CelebrityResultActivity.Companion companion = CelebrityResultActivity.Companion;
         CategoryChooseActivity chooseActivity = this.task.activity;
         value = CategoryChooseActivity.getChooseViewModel(chooseActivity).getSelectedFileUri().getValue();
         Uri uri = null;
         SelectedImage image = (SelectedImage)value;
         // With no selected image, the result screen is started with a null URI.
         if (value != null) {
            uri = image.getUri();
         }

         BoundingBox boundingBox = this.result.getSearchedFaceBoundingBox();
         Intrinsics.checkNotNullExpressionValue(boundingBox, "result.searchedFaceBoundingBox");
         // A new random id is made for each hand-off, so each start of the result screen gets its
         // own search id.
         String searchId = UUID.randomUUID().toString();
         Intrinsics.checkNotNullExpressionValue(searchId, "UUID.randomUUID().toString()");
         companion.start(chooseActivity, uri, celebrities, boundingBox, searchId);
         SubscriptionAActivity.Companion.launchIfSubscribed(this.task.activity);
         CategoryChooseActivity.FaceSearchTask searchTask = this.task;
         SearchFacesByImageResult searchResult = this.result;
         String resultText;
         if (searchResult != null) {
            resultText = searchResult.toString();
         } else {
            resultText = null;
         }

         Intrinsics.checkNotNullExpressionValue(resultText, "result?.toString()");
         AppUtils.log(searchTask, resultText);
         // Finishing comes after both start calls, so the chooser is closed only once the next
         // screens have been requested.
         this.task.activity.finish();
      }
   }
}
