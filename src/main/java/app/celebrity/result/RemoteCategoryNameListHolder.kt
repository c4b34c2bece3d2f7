/*
 * Holds one remote category: its type, its order and its names in several locales. It resolves a
 * display name for a locale and builds local, remote and drawable image references, all keyed by
 * type and gender.
 */
package app.celebrity.result

import android.net.Uri
import app.facedetect.Gender
import com.zalrotra.celebritylikeme.pro.R

// data from remote
data class RemoteCategoryNameListHolder(
        val type: String,
        val order: Int,
        val names: List<RemoteCategoryName>,
        var premium: Boolean = false
) {
    /**
     * Returns the first name whose locale matches exactly. Failing that, it returns the last name
     * with locale "en", or an empty string when neither exists. For example, locale "fr" with
     * names in "en" and "de" returns the "en" name.
     */
    fun getName(locale: String): String {
        var result = ""
        for (item in names) {
            when {
                locale == item.locale -> return item.name
                item.locale == "en" -> result = item.name
            }
        }
        return result
    }

    /**
     * A null gender falls back to MALE. The path points into the app's assets under the gender
     * folder and the type, and always ends in en.png whatever the locale.
     */
    fun getImgPath(gender: Gender?): Uri {
        val genderVal: Gender = gender ?: Gender.MALE
        return Uri.parse("file:///android_asset/${genderVal.lowerName}/${type}/en.png")
    }

    /**
     * Uses the same MALE fallback and folder layout as getImgPath, but on a remote host.
     */
    fun getRemoteImgPath(gender: Gender?): Uri {
        val genderVal = gender ?: Gender.MALE
        return Uri.parse("https://assets.example/collection/featured/${genderVal.lowerName}/${type}/en")
    }

    fun getImgResId(gender: Gender?): Int {
        val genderVal = gender ?: Gender.MALE
        // anything other than MALE gets the female image
        val isMale = genderVal == Gender.MALE
        // An unknown type yields 0 rather than a drawable. "actor" and "actress" share the same
        // actress images.
        return when (type) {
            "actor", "actress" -> if (isMale) R.drawable.img_actress_m else R.drawable.img_actress_f
            "billionaire" -> if (isMale) R.drawable.img_billionaire_m else R.drawable.img_billionaire_f
            "director" -> if (isMale) R.drawable.img_director_m else R.drawable.img_director_f
            "historical" -> if (isMale) R.drawable.img_historical_m else R.drawable.img_historical_f
            "journalist" -> if (isMale) R.drawable.img_journalist_m else R.drawable.img_journalist_f
            "politician" -> if (isMale) R.drawable.img_politician_m else R.drawable.img_politician_f
            "activist" -> if (isMale) R.drawable.img_activist_m else R.drawable.img_activist_f
            "social_media" -> if (isMale) R.drawable.img_socialmedi_m else R.drawable.img_socialmedi_f
            "singer" -> if (isMale) R.drawable.img_singer_m else R.drawable.img_singer_f
            "sport" -> if (isMale) R.drawable.img_sport_m else R.drawable.img_sport_f
            "all" -> if (isMale) R.drawable.img_all_m else R.drawable.img_all_f
            "model" -> if (isMale) R.drawable.img_model_m else R.drawable.img_model_f
            "writer" -> if (isMale) R.drawable.img_writer_m else R.drawable.img_writer_f
            "tv" -> if (isMale) R.drawable.img_tv_m else R.drawable.img_tv_f
            "painter" -> if (isMale) R.drawable.img_painter_m else R.drawable.img_painter_f
            "chef" -> if (isMale) R.drawable.img_chef_m else R.drawable.img_chef_f
            else -> 0

        }
    }
}
