/*
 * A Glide transformation that, as a side effect, writes a 13-frame animated GIF to the cache and
 * returns the input bitmap unchanged. Each frame starts from the frame bitmap and overlays the
 * whole selected image, scaled so both face boxes have equal pixel height and shifted so their
 * centers meet, with rising opacity. The overlap is then cropped, framed in a popup and stamped
 * with a tilted label. The finished path goes into item.gifPath, and item.gifCreateStarted is
 * cleared whether the build succeeds or fails. Cache identity follows uniqueId.
 */
package app.gifmaker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.text.TextPaint

import com.zalrotra.celebritylikeme.pro.R

import app.celebrity.gif.GifEncoder
import app.celebrity.result.CelebrityResultItem
import app.celebrity.result.FaceBox

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.util.AppUtils
import kotlin.math.roundToInt

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest

class GifCreatorByFacePoints(private val boundingBox: FaceBox, private val uniqueId: String, val item: CelebrityResultItem, val selectedImageUri: Uri, val selectedImageFaceBox: FaceBox): jp.wasabeef.glide.transformations.BitmapTransformation() {

    companion object {
        /**
         * Part of both the disk cache key and hashCode.
         */
        private val ID = "my.custom.GifCreatorByFacePoints." + 1

        /**
         * Puts GIFs in a "gifs" folder under the cache dir; mkdir failing because the folder
         * exists is ignored. The same filename always maps to the same path, so a rebuild with one
         * uniqueId overwrites the earlier GIF.
         */
        fun buildGifPath(context: Context, filename: String): String {
            val gifDir = File(context.cacheDir.absolutePath, "gifs")
            try {
                gifDir.mkdir()
            } catch (e: Exception) {}

            return "$gifDir/$filename.gif"
        }
    }

    /**
     * The GIF is the real output; outWidth and outHeight are only logged, and toTransform is
     * returned as given.
     */
    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var output: OutputStream? = null
        var outputFile: File? = null
        try {
            AppUtils.log(this, "transform started outvalues ${outWidth}*${outHeight}")
            AppUtils.log(this, "transform started bmp values ${toTransform.width}*${toTransform.height}")

            val gifFilePath = buildGifPath(context, uniqueId)
            outputFile = File(gifFilePath)
            AppUtils.log(this, "gif creat started ${outputFile.length()} - ${outputFile.path} - ${item.resultPos} - ${item}")

            // Opening the stream truncates any older GIF at this path.
            output = FileOutputStream(gifFilePath)

            val encoder = GifEncoder()
            encoder.output = output
            try {
                // An IOException here is swallowed, and frames are still added.
                encoder.writeHeader(encoder.output, "GIF89a")
            }catch (e: IOException) {}

            // Opacity of the overlaid image rises by 0.08 per frame: frame 1 is about 20 of 255,
            // frame 12 about 244, and frame 13 is capped at 255.
            for (i in 1..13) {
                // Each frame comes from the pool and goes back to it once encoded, so later frames
                // can reuse its memory.
                val frame = composeFrame(context, pool, toTransform, 0.08f * i)
                encoder.addFrame(frame, 15)
                pool.put(frame)
            }

            encoder.finish()
            output.flush()
            output.close()

            // Set only after the stream is closed without error, so gifPath never points at a file
            // from a failed build.
            item.gifPath = outputFile.absolutePath
            AppUtils.log(this, "gif created ${outputFile.length()} - ${outputFile.path} - ${item.resultPos} - ${item}")

        } catch (e: Exception) {
            e.printStackTrace()
            // A build that threw leaves no open file and no partial GIF behind.
            output?.close()
            outputFile?.delete()
        } finally {
            // Runs on both paths, so the item can start another build later.
            item.gifCreateStarted = false
        }

        return toTransform
    }

    /**
     * Decodes the selected image again on every call, 13 times per GIF. The returned bitmap comes
     * from the pool, and the caller must put it back.
     */
    fun composeFrame(context: Context, pool: BitmapPool, toTransform: Bitmap, overlayAlpha: Float): Bitmap {
        val faceBmp = context.contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it) }

        val frameFaceBox = boundingBox
        val imageFaceBox = selectedImageFaceBox

        // For a frame 1000 px tall with face height 0.3 (300 px) and a selected image 600 px tall
        // with face height 0.25 (150 px), scale is 2.
        val scale = frameFaceBox.calculateHeight(toTransform) / imageFaceBox.calculateHeight(faceBmp)
        // assetRect is the selected face in the scaled image's pixels, and bmpRect is the target
        // face in frame pixels.
        val assetRect = imageFaceBox.calculateRectF(faceBmp, scale)
        val bmpRect = frameFaceBox.calculateRectF(toTransform)

        // If the frame face centers at (500, 400) and the scaled selected face at (300, 250), the
        // overlay moves by (200, 150).
        val dx = bmpRect.centerX() - assetRect.centerX()
        val dy = bmpRect.centerY() - assetRect.centerY()

        val outWidth = if (toTransform.width >= faceBmp.width) toTransform.width else faceBmp.width
        val outHeight = if (toTransform.height >= faceBmp.height) toTransform.height else faceBmp.height

        val outConfig = toTransform.config ?: Bitmap.Config.ARGB_8888
        // The frame keeps the base bitmap's size, so overlay parts outside it are clipped.
        val outBitmap: Bitmap = pool.get(toTransform.width, toTransform.height, outConfig)
        AppUtils.log(this, "creating bitmap for ${toTransform.width}*${toTransform.height}")

        // start with the given bitmap as the base of the frame
        val finalCanvas = Canvas(outBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        val bmpSrcRect = RectF(0f,0f, toTransform.width.toFloat(),toTransform.height.toFloat())
        finalCanvas.drawBitmap(toTransform, null, bmpSrcRect, paint)

        // overlay the whole selected image, scaled and aligned on the face centers
        val facePaint = Paint()
        facePaint.isAntiAlias = true
        facePaint.alpha = minOf((overlayAlpha*255).toInt(), 255)
        val faceRect = RectF(0f, 0f, faceBmp.width * scale, faceBmp.height * scale)
        faceRect.offset(dx, dy)
        finalCanvas.drawBitmap(faceBmp, null, faceRect, facePaint)

        //start creating hashtag mark
        val rectFillPaint = Paint()
        rectFillPaint.isAntiAlias = true
        rectFillPaint.style = Paint.Style.FILL
        rectFillPaint.color = 0xff434190.toInt()
        val rectF = RectF()
        val faceToModelRect = RectF(faceRect.left, faceRect.top, faceRect.right, faceRect.bottom)
        // The popup shows only the part of the overlaid image that lies inside the frame. With no
        // overlap the crop has zero size, createBitmap throws, and the outer catch in transform() ends
        // encoding.
        rectF.setIntersect(bmpSrcRect, faceToModelRect)



        // Cropped from outBitmap after the overlay is drawn, so the popup shows the blended
        // pixels. toInt drops fractional edges.
        val crop = Bitmap.createBitmap(outBitmap, rectF.left.toInt(), rectF.top.toInt(), (rectF.right - rectF.left).toInt(), (rectF.bottom - rectF.top).toInt())
        // For a crop 700 wide, the margin is 100, giving a popup 900 wide and 200 taller than the
        // crop.
        val margin = crop.width / 7
        val popupBmp = pool.get(crop.width + margin * 2, crop.height + margin * 2, outConfig)
        val canvas = Canvas(popupBmp)
        canvas.drawColor(Color.WHITE)

        // The drawable fills the top half over white. The crop then covers everything inside the
        // margin, so the drawable shows only in the top margin strip.
        canvas.drawBitmap(
            AppCompatResources.getDrawable(context, R.drawable.bg_popup_result)!!.toBitmap(),
            null,
            Rect(0, 0, canvas.width, canvas.height / 2),
            paint)
        // The destination is exactly the crop's size, so the crop is not rescaled.
        canvas.drawBitmap(crop, null, Rect(margin, margin, canvas.width - margin, canvas.height - margin), paint)

        //Text
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = AppUtils.dpToPx(10).toFloat()
        textPaint.color = Color.WHITE
        val textBound = Rect()
        textPaint.getTextBounds("#facematch", 0, 10, textBound)
        textPaint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        // x centers the measured text. The baseline y sits 1.4 margins below the top plus the
        // bounds' bottom, so with margin 100 that is about 140 px down.
        val x = (canvas.width - textBound.width()) / 2
        val y = (textBound.bottom + margin * 1.4).roundToInt()
        // Tilts everything drawn after it by 4 degrees about the horizontal center near the text
        // line, so the label and its box tilt together.
        canvas.rotate(-4f,(canvas.width/2).toFloat(),(y -(textBound.bottom/2)).toFloat())
        // Moves the measured bounds to the drawing position so the filled box, padded by 6 dp on
        // each side, surrounds the text.
        textBound.offset(x, y)
        val padding = AppUtils.dpToPx(6).toFloat()
        canvas.drawRect(textBound.left.toFloat() - padding, textBound.top.toFloat() - padding,
            textBound.right.toFloat() + padding, textBound.bottom.toFloat() + padding, rectFillPaint)
        canvas.drawText("#facematch", x.toFloat(), y.toFloat(), textPaint)


        // Only the popup is returned, so the full-size working bitmap goes back to the pool.
        pool.put(outBitmap)
        return popupBmp

    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Key, equals and hashCode all depend on uniqueId, so each build is its own transformation.
        messageDigest.update("$ID.$uniqueId".toByteArray(Key.CHARSET))
    }

    /**
     * Compares only boundingBox and uniqueId, not item or the selected image. hashCode sums hashes
     * of the same fields plus ID, which keeps it consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is GifCreatorByFacePoints) {
            other.boundingBox == boundingBox && other.uniqueId == uniqueId
        } else false
    }

    override fun hashCode(): Int {
        return ("${ID}".hashCode() + boundingBox.hashCode() + uniqueId.hashCode())
    }

    /**
     * Shows only the frame face box.
     */
    override fun toString(): String {
        return "GifCreatorByFacePoints($boundingBox)"
    }
}
