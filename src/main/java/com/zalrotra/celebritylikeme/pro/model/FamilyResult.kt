/*
 * Pairs a source image and a compared image with an optional Amazon Rekognition face-comparison
 * result, so they can be passed between Android components as a Parcelable. writeToParcel writes
 * the two SelectedImage values and then the serialized result. CREATOR reads them back in that
 * same order, so the two must change together.
 */
package com.zalrotra.celebritylikeme.pro.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.celebrity.result.MatchResult
import com.amazonaws.services.rekognition.model.CompareFacesResult

@Keep
data class FamilyResult(var sourceImage:SelectedImage, var image:SelectedImage, val awsResult: CompareFacesResult?):Parcelable
{
    // Similarity is taken from the first face match only; a null result or an empty match list
    // yields 0.
    fun toMatchResult():MatchResult
    {
        return MatchResult(
                "",
                sourceImage.uri.toString(),
                image.uri.toString(),
                awsResult?.faceMatches?.firstOrNull()?.similarity?:0f,
                null)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each image writes its fields inline with no class header, so the reader must call
        // SelectedImage's creator directly rather than readParcelable.
        sourceImage.writeToParcel(dest, 0)
        image.writeToParcel(dest, 0)
        // A null result is written as null and comes back as null from readSerializable.
        dest.writeSerializable(awsResult)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyResult> {
        override fun createFromParcel(parcel: Parcel): FamilyResult {
            return FamilyResult(
                    SelectedImage.CREATOR.createFromParcel(parcel),
                    SelectedImage.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as CompareFacesResult?)
        }

        override fun newArray(size: Int): Array<FamilyResult?> {
            return arrayOfNulls(size)
        }
    }
}
