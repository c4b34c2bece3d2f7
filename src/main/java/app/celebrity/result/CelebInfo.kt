/*
 * Holds one celebrity match. It turns its four-number face box into either a Rekognition
 * BoundingBox or the app's FaceBox, and it builds an image link from a face id.
 */
package app.celebrity.result

import android.net.Uri

import com.amazonaws.services.rekognition.model.BoundingBox

import app.util.AppUtils

import java.io.Serializable
import java.util.ArrayList

data class CelebInfo(
    val name: String,
    val categoryType: String,
    val country: String,
    val imageUrl: String,
    val faceImageUrl: String,
    val boxInFaceImage: ArrayList<Float>
): Serializable {

    /**
     * The list is read as left, top, width, height. A list of any other size gives a BoundingBox
     * with no fields set.
     */
    fun getBoundingBox(): BoundingBox {
        return if (boxInFaceImage != null && boxInFaceImage.size == 4) {
            BoundingBox().apply {
                left = boxInFaceImage[0]
                top = boxInFaceImage[1]
                width = boxInFaceImage[2]
                height = boxInFaceImage[3]
            }
        } else {
            BoundingBox()
        }
    }

    fun getBox(): FaceBox {
        return getBox(boxInFaceImage)
    }

    /**
     * Uses the same left, top, width, height order as getBoundingBox, passed by name because
     * FaceBox takes width and height first. A list that is null or not four long gives an all-zero
     * box.
     */
    private fun getBox(boxValues: ArrayList<Float>?): FaceBox {
        return if (boxValues != null && boxValues.size == 4) {
            FaceBox(
                width = boxValues[2],
                height = boxValues[3],
                left = boxValues[0],
                top = boxValues[1]
            )
        } else {
            FaceBox(0f, 0f, 0f, 0f)
        }
    }

    /**
     * Returns null when faceId is null; otherwise it appends the id unchanged as the query value.
     */
    fun alternateUrl(faceId: String?): Uri? {
        AppUtils.log(this, "getting alternate url for $faceId")

        return if (faceId == null) null else Uri.parse("https://celebs.example/celebrity/image?id=$faceId")
    }
}
