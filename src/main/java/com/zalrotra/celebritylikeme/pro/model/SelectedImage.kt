/*
 * Describes an image picked for face comparison: its uri, an optional detected face rectangle, the
 * bitmap's size and a string resource id for its face-detection message. It is parceled field by
 * field, and SelectedImageCreator reads the fields back in exactly the order writeToParcel writes
 * them. FamilyResult uses that creator to read images stored inline.
 */
package com.zalrotra.celebritylikeme.pro.model

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalrotra.celebritylikeme.pro.R

@Keep
data class SelectedImage(var uri:Uri, val face:Rect?, val bitmapDimens: Dimension, var faceMessageResID:Int): android.os.Parcelable {
    companion object Companion
    {
        val messageList:ArrayList<Int> = arrayListOf(
            R.string.face_detect_1,
            R.string.face_detect_2,
            R.string.face_detect_3,
            R.string.face_detect_4)
        const val EMPTY_MESSAGE = R.string.face_detect_empty
        const val NO_FACE_MESSAGE = R.string.face_detect_no_face
        const val FACE_DETECT_ERROR_MESSAGE = R.string.face_detect_error

        // @JvmField exposes CREATOR as a static field instead of a getter, which is where the
        // Android framework looks for a Parcelable's creator.
        @JvmField
        val CREATOR = SelectedImageCreator()
    }

    class SelectedImageCreator:Parcelable.Creator<SelectedImage>
    {
        override fun createFromParcel(parcel: Parcel): SelectedImage {
            // The uri is never null when written, so the !! holds for parcels made by
            // writeToParcel.
            return SelectedImage(
                    parcel.readParcelable<Uri>(SelectedImage::class.java.classLoader)!!,
                if(parcel.readInt() != 0) Rect.CREATOR.createFromParcel(parcel) else null,
                parcel.readSerializable() as Dimension,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<SelectedImage?> {
            return arrayOfNulls(size)
        }
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        if(face != null)
        {
            parcel.writeInt(1)
            face.writeToParcel(parcel, 0)
        }
        else
        {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(bitmapDimens)
        parcel.writeInt(faceMessageResID)
    }

    override fun describeContents(): Int {
        return 0
    }

}
