/*
 * Pairs a face match with optional celebrity details and display flags, convertible to a
 * MatchResult.
 */
package app.celebrity.result

import android.net.Uri
import com.amazonaws.services.rekognition.model.FaceMatch
import java.io.Serializable

data class CelebrityResultItem(
    val faceMatch: FaceMatch,
    var celebInfo: CelebInfo?,
    var resultPos: Int,
    var isBlur: Boolean = true,
    var isWatch: Boolean = false,
    var isShare:Boolean = false,
    var celebFetched:Boolean = false,
    @Volatile var gifPath: String = "",
    @Volatile var gifCreateStarted: Boolean = false
) : Serializable {

    /**
     * String templates turn a null uri or missing image URL into the text "null".
     */
    fun toMatchResult(uuid: String, uri: Uri?) = MatchResult(
        uuid,
        "${uri}",
        "${celebInfo?.faceImageUrl}",
        faceMatch.similarity, celebInfo?.name
    )
}
