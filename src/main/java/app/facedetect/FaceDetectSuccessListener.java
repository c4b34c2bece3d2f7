/*
 * Turns a face-detection result into a SelectedImage posted on the view model's selected-file
 * LiveData. The result is treated as a list of faces, and only the first face's bounding box is
 * used. The message is the no-face string when the list is empty, otherwise a random pick from
 * SelectedImage's message list. The posted Dimension is the width and height of the bitmap that
 * the detector ran on.
 */
package app.facedetect;

import android.graphics.Rect;
import android.net.Uri;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.model.Dimension;
import com.zalrotra.celebritylikeme.pro.model.SelectedImage;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.PhotoChooseViewModelRef;

import app.util.AppUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

import kotlin.random.Random;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class FaceDetectSuccessListener<TResult> implements OnSuccessListener {
  public final PhotoChooseViewModelRef viewModel;
  public final File imageFile;
  public final FirebaseVisionImage bitmapSource;

  public FaceDetectSuccessListener(PhotoChooseViewModelRef viewModel,
                                   File imageFile,
                                   FirebaseVisionImage bitmapSource) {
    this.viewModel = viewModel;
    this.imageFile = imageFile;
    this.bitmapSource = bitmapSource;
  }

  @Override
  public void onSuccess(Object result) {
    List faces = (List) result;
    Rect faceBounds = null;
    int messageId;
    // An empty list posts null bounds together with the no-face message.
    if (faces.isEmpty()) {
      messageId = R.string.face_detect_no_face;
    } else {
      AppUtils.log(viewModel, faces.toString());
      FirebaseVisionFace face = (FirebaseVisionFace) faces.get(0);
      faceBounds = face.getBoundingBox();
      // pick a random message for the detected face
      ArrayList<Integer> messageList = SelectedImage.Companion.getMessageList();
      if (messageList.isEmpty()) {
        // An empty message list throws here, before nextInt(0) is called.
        throw new NoSuchElementException("Collection is empty.");
      }
      // nextInt(size) returns 0 to size-1, so with 3 messages the index is 0, 1 or 2.
      messageId = messageList.get(Random.Default.nextInt(messageList.size())).intValue();
    }

    viewModel.this$0.getSelectedFileUri().postValue(new SelectedImage(
      Uri.fromFile(imageFile),
      faceBounds,
      new Dimension(bitmapSource.getBitmap().getWidth(), bitmapSource.getBitmap().getHeight()),
      messageId));
  }
}
