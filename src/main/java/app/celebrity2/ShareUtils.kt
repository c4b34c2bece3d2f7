/*
 * Helpers for sharing and saving images: drawing a view into a bitmap, writing bitmaps or GIF
 * files to shared MediaStore pictures or to a private cache exposed through a FileProvider, and
 * opening a share chooser. The save methods insert a MediaStore row first, then stream the data
 * into it, and delete the row if writing throws an IOException. They report results as URI
 * strings, with an empty string meaning failure, while the cache path gives a nullable Uri. The
 * chooser reports the picked app to MyReceiver together with the result uuid.
 */
package app.celebrity2

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.util.MyReceiver
import app.util.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

class ShareUtils {
    companion object {
        /**
         * Copies the input into the output in 8 KB chunks; the use blocks close both streams even
         * when a read or write throws.
         */
        fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
            inputStream.use { input ->
                outputStream.use { os ->
                    val buffer = kotlin.ByteArray(8 * 1024)

                    var read: Int
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the read bytes, so a final partial chunk is not padded.
                    while (input.read(buffer).also { read = it } > 0) {
                        os.write(buffer, 0, read)
                    }
                    os.flush()
                    os.close()
                }
            }
            inputStream.close()
        }

        /**
         * Builds one explicit ACTION_SEND intent per app that can take the stream, puts the
         * Instagram ones first, and opens a chooser over them. With instagramOnly set, only
         * Instagram targets are offered; if none remain, a toast is shown instead of a chooser.
         */
        fun shareImageWithApps(
            activity: Activity,
            resultUuid: String,
            uri: Uri?,
            type: String = "image/*",
            instagramOnly: Boolean = false
        ) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                this.type = type
                putExtra(Intent.EXTRA_STREAM, uri)
            }

            // The comparator moves Instagram entries to the end, but the loop below splits them
            // into their own list anyway, so the final order is Instagram targets, then the rest,
            // each in query order.
            val resInfo = activity.packageManager.queryIntentActivities(shareIntent, 0)
                .sortedWith(InstagramFirstComparator())
            val instagramIntents = ArrayList<Intent>()
            val otherIntents = ArrayList<Intent>()

            for (resolveInfo in resInfo) {
                val info = resolveInfo.activityInfo
                // Entries whose packageName is null are skipped without building an intent.
                info.packageName
                    ?.also { packageName ->
                        val targetedShareIntent = Intent(Intent.ACTION_SEND).apply {
                            this.type = type
                            setPackage(packageName)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // Setting the component sends each intent to that exact activity
                            // rather than to any handler in the package.
                            component = ComponentName(info.packageName, info.name)
                        }
                        // Wrapping in LabeledIntent lets the chooser show the app's own label and
                        // icon for this entry.
                        val intent = LabeledIntent(
                            targetedShareIntent,
                            packageName,
                            resolveInfo.loadLabel(activity.packageManager),
                            resolveInfo.icon
                        )

                        if (packageName.contains("com.instagram.android")) {
                            instagramIntents.add(intent)
                        } else {
                            otherIntents.add(intent)
                        }
                    }
            }

            val shareIntents: ArrayList<Intent> = ArrayList();
            shareIntents.addAll(instagramIntents)
            if (!instagramOnly) {
                shareIntents.addAll(otherIntents)
            }


            val broadCastIntent = Intent(activity, MyReceiver::class.java)
            broadCastIntent.putExtra("uuid", resultUuid)
            // The same target, request code 0 and FLAG_UPDATE_CURRENT make each call reuse one
            // pending intent and replace its extras, so the receiver gets the uuid of the latest
            // share.
            val pendingAction = PendingIntent.getBroadcast(
                activity,
                0,
                broadCastIntent,
                // Mutable, so the chooser can add the picked component (required from Android 12).
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )


            if (shareIntents.size > 0) {
                // The createChooser overload that takes an IntentSender exists only from API 22,
                // so older devices get a chooser without the callback.
                val chooserIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // The last intent becomes the chooser's main target and the rest go in as
                    // initial intents; for [instagram, A, B] the target is B and the extras hold
                    // [instagram, A].
                    Intent.createChooser(
                        shareIntents.removeAt(shareIntents.lastIndex),
                        activity.getString(R.string.share_via),
                        pendingAction.intentSender
                    )
                } else {
                    Intent.createChooser(
                        shareIntents.removeAt(shareIntents.lastIndex),
                        activity.getString(R.string.share_via)
                    )
                }
                val extraInitialIntents = shareIntents.toTypedArray()
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    extraInitialIntents
                )
                activity.startActivity(chooserIntent)
            } else {
                AppUtils.toast(activity, R.string.no_instagram_app)
            }
        }

        /**
         * Draws the view's background, or plain white when it has none, and then the view itself
         * into a bitmap of the view's size, and hands it to the callback on the same thread.
         * Bitmap.createBitmap throws when width or height is 0, so the view must already be laid
         * out.
         */
        fun captureView(
            v: View,
            activity: Activity,
            onBitmapLoaded: (Bitmap) -> Unit
        ) {
            // Create a bitmap with the same dimensions as the view
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)

            // Create a Canvas and pass it the bitmap
            val canvas = Canvas(bitmap)

            // Get the view's background
            val bgDrawable = v.background
            if (bgDrawable != null) {
                // Has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas)
            } else {
                // Does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE)
            }

            // Draw the view on the canvas
            v.draw(canvas)

            // hand the bitmap to the callback
            onBitmapLoaded(bitmap);
        }

        /**
         * The authority is the package name plus ".provider" and must match a FileProvider
         * declared in the manifest; getUriForFile throws IllegalArgumentException for a file
         * outside the provider's configured paths.
         */
        fun getFileUri(activity: Activity, file: String): Uri {
            return FileProvider.getUriForFile(
                activity,
                activity.packageName + ".provider",
                File(file)
            );
        }

        /**
         * Returns the new MediaStore URI as a string, or an empty string when the insert, opening
         * the stream or writing fails.
         */
        fun saveBitmapAsPng(context: Context, bitmap: Bitmap, displayName: String): String {
            val relativeLocation =
                Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_directory_name)

            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
            contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis())
            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())

            // RELATIVE_PATH is only a column from Android 10 (API 29); before that no folder is
            // set and the default location is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativeLocation)
            }

            val resolver = context.contentResolver
            var stream: OutputStream? = null
            var uri: Uri? = null

            try {
                val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                uri = resolver.insert(contentUri, contentValues)

                // A null insert result leaves nothing to delete, so the method returns at once.
                if (uri == null) {
                    return ""
                }

                stream = resolver.openOutputStream(uri)

                if (stream == null) {
                    return ""
                }

                // PNG is lossless, so the quality argument 95 has no effect on the output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 95, stream)) {
                    throw IOException("PNG compression failed")
                }

                return uri.toString()
            } catch (ioe: IOException) {
                // On IOException, a failed compression included, the inserted row is removed so
                // that no entry is left without data.
                if (uri != null) {
                    resolver.delete(uri, null, null)
                }

                ioe.printStackTrace()
            } finally {
                // Runs on every path, the early returns included, so an opened output stream is
                // always closed.
                stream?.close()
            }

            // Reached only after an IOException was caught.
            return ""
        }

        /**
         * Works like saveBitmapAsPng but copies the file's bytes unchanged under the image/gif
         * MIME type.
         */
        fun saveFileAsGif(context: Context, file: File, displayName: String): String {
            val relativeLocation =
                Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_directory_name)

            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif")
            contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis())
            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativeLocation)
            }

            val resolver = context.contentResolver
            var stream: OutputStream? = null
            var uri: Uri? = null

            try {
                val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                uri = resolver.insert(contentUri, contentValues)

                if (uri == null) {
                    return ""
                }

                stream = resolver.openOutputStream(uri)

                if (stream == null) {
                    return ""
                }

                // A missing file throws FileNotFoundException, an IOException, so it too leads to
                // the row being deleted.
                copyStream(FileInputStream(file), stream);

                return uri.toString()
            } catch (ioe: IOException) {
                // Don't leave an orphan entry in the MediaStore
                if (uri != null) {
                    resolver.delete(uri, null, null)
                }

                ioe.printStackTrace()
            } finally {
                stream?.close()
            }

            return ""
        }

        /**
         * Save the given Bitmap as PNG file to the cache directory
         * @return The URI of the file to share
         */
        fun saveBitmapToCache(activity: Activity, image: Bitmap): Uri? {
            // Writes the PNG to cacheDir/images under a random UUID name, so every call makes a
            // new file, and returns a FileProvider URI for it or null after an IOException.
            var fileUri: Uri? = null;
            val imagesFolder = File(activity.cacheDir, "images")
            var file: File? = null
            try {
                // mkdirs also creates missing parent folders and does nothing when the folder
                // already exists.
                imagesFolder.mkdirs()
                file = File(imagesFolder, UUID.randomUUID().toString() + ".png")
                val outputStream = FileOutputStream(file)
                image.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
                outputStream.flush()
                outputStream.close()
                fileUri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".provider",
                    file
                )
            } catch (e: IOException) {
                AppUtils.log(this, "IOException while trying to write file for sharing: " + e.message)
            }
            return fileUri
        }
    }
}
