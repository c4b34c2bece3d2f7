/*
 * When face detection fails, prints the stack trace and posts a SelectedImage for the same file
 * with no face bounds, an empty Dimension and the face_detect_error message, so observers of the
 * view model's selected-file value still receive a result.
 */
package app.facedetect;

import android.net.Uri;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.model.Dimension;
import com.zalrotra.celebritylikeme.pro.model.SelectedImage;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.PhotoChooseViewModelRef;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

public final class FaceDetectFailureListener implements OnFailureListener {
  public final PhotoChooseViewModelRef viewModel;
  public final File imageFile;

  public FaceDetectFailureListener(PhotoChooseViewModelRef viewModel, File imageFile) {
    this.viewModel = viewModel;
    this.imageFile = imageFile;
  }

  @Override
  public final void onFailure(Exception exception) {
    exception.printStackTrace();

    viewModel.this$0.getSelectedFileUri().postValue(
      new SelectedImage(
        Uri.fromFile(imageFile),
        null,
        new Dimension(),
        R.string.face_detect_error));
  }
}
