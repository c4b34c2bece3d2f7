/*
 * Stores a face box as fractions of an image's width and height. It converts the box to pixel
 * rectangles and sizes for a given bitmap, and from copies a Rekognition BoundingBox.
 */
package app.celebrity.result

import android.graphics.Bitmap
import android.graphics.RectF

import com.amazonaws.services.rekognition.model.BoundingBox

data class FaceBox(
    val width: Float,
    val height: Float,
    val left: Float,
    val top: Float
) {

    /**
     * For a 400 by 300 bitmap with left 0.25, top 0.1, width 0.5, height 0.4 and scale 1, the
     * result is RectF(100, 30, 300, 150). Scale 2 doubles every edge, which matches the bitmap
     * drawn at twice its size.
     */
    fun calculateRectF(img: Bitmap, scale: Float = 1.0f): RectF {
        val left = img.width * left * scale
        val top = img.height * top * scale
        val right = left + (img.width * width * scale)
        val bottom = top + (img.height * height * scale)

        return RectF(left, top, right, bottom)
    }

    fun calculateWidth(img: Bitmap): Float {
        return img.width * width
    }

    fun calculateHeight(img: Bitmap): Float {
        return img.height * height
    }

    override fun toString(): String {
        return "Box(width=$width, height=$height, left=$left, top=$top)"
    }

    companion object{
        /**
         * If reading any field throws, a fixed box is returned instead; left 0.15 plus width 0.7
         * spans 0.15 to 0.85 on each axis.
         */
        fun from(bbox: BoundingBox): FaceBox {
            return try {
                FaceBox(
                    bbox.width,
                    bbox.height,
                    bbox.left,
                    bbox.top
                )
            }catch (exception: Exception) {
                FaceBox(0.7f, 0.7f, 0.15f, 0.15f)
            }
        }
    }
}
