/*
 * Lets the user pick a photo from a single chooser that offers both the gallery and the camera.
 * The chosen image is loaded through Glide into the caller's ImageView, written as a JPEG into
 * cacheDir, and passed to Firebase ML face detection. startChoosePhotoIntent stores the camera's
 * target file and URI. onActivityResult falls back to that URI when the result carries none, and
 * the Glide listener clears both fields and deletes the file once a load succeeds. selectedFileUri
 * carries the current selection, whose faceMessageResID the is…Selected queries read as a state.
 * cacheDir must be set before a load completes, because the cache path is built from it.
 */
package com.zalrotra.celebritylikeme.pro.ui.viewmodel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.core.content.FileProvider

import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions

import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.model.Dimension
import com.zalrotra.celebritylikeme.pro.model.SelectedImage
import app.celebrity2.PermissionHelper
import app.facedetect.FaceDetectFailureListener
import app.facedetect.FaceDetectSuccessListener

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.util.AppUtils

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

@Keep
open class PhotoChooseViewModel : ViewModel() {

    /**
     * Each loaded image gets its own file here, named by a random UUID, so earlier copies are not
     * overwritten.
     */
    var cacheDir: String? = null

    /**
     * Null until the first image finishes loading; afterwards holds the latest selection.
     */
    val selectedFileUri = MutableLiveData<SelectedImage>()

    /**
     * Set on every chooser launch, not only when the camera is chosen, so a non-null value means a
     * chooser was opened since the last successful load.
     */
    var cameraIntentUri: Uri? = null
    /**
     * Open so a subclass can use another code; onActivityResult, canHandleRequest and the default
     * argument of startChoosePhotoIntent all read the overriding value.
     */
    open val REQUEST_IMAGE_CAPTURE = 1
    private var cameraIntentFile: File? = null
    open val REQUEST_ASK_PERMISSION = 999

    /**
     * Here this is the view model, handed to PhotoChooseViewModelRef; inside the object's methods
     * this is the listener itself.
     */
    val writeLoadedImageToCacheListener = object : PhotoChooseViewModelRef(this) {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            e?.printStackTrace(System.err)
            // Returning false lets Glide go on with its usual failure handling on the target;
            // nothing is published to selectedFileUri.
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // A new UUID name per load; the bitmap is written at JPEG quality 100, and nothing is
            // written when resource is null.
            val cachedFile = File(cacheDir + "/" + UUID.randomUUID() + ".jpg")
            resource?.let { bitmap ->
                FileOutputStream(cachedFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }

            // The camera's temporary PNG is deleted once its pixels are in the cache copy. Because
            // startChoosePhotoIntent always sets both fields, this also runs after a gallery pick.
            // Exceptions from the delete are printed and ignored.
            if (cameraIntentUri != null) {
                cameraIntentUri = null
                try {
                    cameraIntentFile?.delete()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                cameraIntentFile = null
            }

            val visionImage = FirebaseVisionImage.fromBitmap(resource!!)
            val options = FirebaseVisionFaceDetectorOptions.Builder().build()

            // Published before detection starts, with face_detect_empty as the message, so
            // observers see the image at once and isPhotoSelectedButFaceNotDetectedYet returns
            // true until the value changes. Dimension takes the decoded bitmap's width and height.
            selectedFileUri.setValue(SelectedImage(Uri.fromFile(cachedFile), null,
                    Dimension(visionImage.bitmap.width, visionImage.bitmap.height), R.string.face_detect_empty))

            val detector = FirebaseVision.getInstance().getVisionFaceDetector(options)

            val result = detector.detectInImage(visionImage)
            // Detection runs asynchronously, so these listeners fire after onResourceReady has
            // returned; both get the cache file, and the success listener also gets the vision
            // image.
            result.addOnSuccessListener(FaceDetectSuccessListener<Any>(this, cachedFile, visionImage))
            result.addOnFailureListener(FaceDetectFailureListener(this, cachedFile))
            // Returning false lets Glide still set the bitmap into the ImageView passed to into().
            return false
        }

    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?,
                         baseRequest: RequestBuilder<Bitmap>, resultImageView: ImageView, isOriginalImageNeeded: Boolean): Boolean {
        // Any other request code, or a cancelled result, returns false without loading, so the
        // caller can apply its own handling.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            // A gallery pick returns its URI in data. A camera capture writes to the EXTRA_OUTPUT
            // file and may return no data, so the stored cameraIntentUri is loaded instead.
            val requestBuilder = if (uri != null) {
                // isOriginalImageNeeded keeps the image untransformed; otherwise it is
                // centre-cropped to the target view.
                baseRequest.apply(if (isOriginalImageNeeded) RequestOptions.noTransformation() else RequestOptions.centerCropTransform()).load(uri)
            } else {
                baseRequest.apply(if (isOriginalImageNeeded) RequestOptions.noTransformation() else RequestOptions.centerCropTransform()).load(cameraIntentUri)
            }

            // Bypasses Glide's memory cache while keeping both source and decoded data on disk;
            // the listener then writes the cache copy and starts detection.
            requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).listener(writeLoadedImageToCacheListener).into(resultImageView)

            return true
        }

        selectedFileUri.value

        return false
    }

    /**
     * requestCode and grantResults are not consulted; the outcome depends only on the current
     * permission state.
     */
    fun onRequestPermissionsResult(activity: AppCompatActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (PermissionHelper.companion.hasPermissions(activity)) {
            // Reopens the chooser, so the result comes back under REQUEST_IMAGE_CAPTURE.
            startChoosePhotoIntent(activity, REQUEST_IMAGE_CAPTURE)
        } else {
            AppUtils.toast(activity, R.string.perm_request)
        }
    }

    fun startChoosePhotoIntent(activity: Activity, requestCode: Int = REQUEST_IMAGE_CAPTURE) {
        // The chooser opens only when requestPermissions returns true, here with permission
        // request code 1; when it returns false, nothing else happens in this call.
        if (PermissionHelper.companion.requestPermissions(activity, 1)) {
            val getIntent = Intent()
            getIntent.type = "image/*"
            getIntent.action = Intent.ACTION_GET_CONTENT

            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val folder = File(activity.filesDir, "captured")
            // mkdir does nothing if the folder already exists; each launch gets a new UUID-named
            // PNG inside it.
            folder.mkdir()
            val file = File(folder.toString() + "/" + UUID.randomUUID() + ".png")
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws; the content URI is what lets the camera app write into this private file.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            cameraIntentUri = uri
            cameraIntentFile = file

            val start = Intent.createChooser(getIntent, activity.getString(R.string.choose_photo))
            // The gallery intent is the chooser's main target and the camera intent is added
            // through EXTRA_INITIAL_INTENTS, so both appear in one list.
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhotoIntent))

            // The result reaches onActivityResult with this requestCode, which loads the image
            // only if the code equals REQUEST_IMAGE_CAPTURE.
            activity.startActivityForResult(start, requestCode)
        }
    }

    fun canHandleRequest(requestCode: Int): Boolean {
        return requestCode == REQUEST_IMAGE_CAPTURE
    }

    /**
     * This and the next two queries split a non-null selection by faceMessageResID.
     * face_detect_empty means detection is pending, face_detect_no_face means no face, and any
     * other id counts as a face photo. All three return false while nothing is selected.
     */
    fun isFacePhotoSelected(): Boolean {
        if (selectedFileUri.value != null) {
            if (selectedFileUri.value!!.faceMessageResID != R.string.face_detect_no_face
                    && selectedFileUri.value!!.faceMessageResID != R.string.face_detect_empty) {
                return true
            }
        }

        return false
    }

    fun isNoFacePhotoSelected(): Boolean {
        if (selectedFileUri.value != null) {
            if (selectedFileUri.value!!.faceMessageResID == R.string.face_detect_no_face) {
                return true
            }
        }

        return false
    }

    fun isPhotoSelectedButFaceNotDetectedYet(): Boolean {
        if (selectedFileUri.value != null) {
            if (selectedFileUri.value!!.faceMessageResID == R.string.face_detect_empty) {
                return true;
            }
        }

        return false
    }

    /**
     * True as soon as the first load publishes, whatever the face state.
     */
    fun isPhotoSelected(): Boolean {
        return selectedFileUri.value != null
    }
}

/** The Glide listener type of writeLoadedImageToCacheListener; the face-detection listeners reach the view model through it. */
abstract class PhotoChooseViewModelRef(@JvmField val `this$0`: PhotoChooseViewModel) : RequestListener<Bitmap>
