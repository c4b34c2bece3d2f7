/*
 * Builds a request body from an image. The image bytes become a Base64 string nested under data,
 * image and base64 inside a one-element input list. An optional model map carries a category list.
 */
package app.celebrity.result

import android.content.Context
import android.util.Base64
import app.celebrity2.MatchHistory

data class OtherRequest(
    val inputs: List<Map<String, Any?>>,
    val model: Map<String, Any>? = null,
) {
    companion object {

        /**
         * When categoryType is null, model stays null. Otherwise the list sits three maps deep,
         * and each key comes from MatchHistory.instance.decodeKey using the given context, so the
         * same context must be supplied.
         */
        fun from(c : Context, imgBytes: ByteArray, categoryType: List<Map<String, String>>? = null): OtherRequest {
            return if (categoryType != null) OtherRequest(getRequestParam(imgBytes),

                mapOf(MatchHistory.instance.decodeKey("wrDDl8Orw6LDn8K4w4zDjMK5w5TDhw==", c)
                        to mapOf(MatchHistory.instance.decodeKey("wrDDl8Orw6LDn8K4w4zDhsK6w5zCvsK2wrI=", c) to
                        mapOf(MatchHistory.instance.decodeKey("wrTDh8Ojw5fDjcK4w4zDhsK6w5zCu8KywrvDoMOq", c) to categoryType)))



            ) else OtherRequest(getRequestParam(imgBytes), null)
        }

        /**
         * Base64.DEFAULT inserts line breaks into longer output, so the encoded string may contain
         * newlines.
         */
        fun getRequestParam(bytes: ByteArray): List<Map<String, Any>> {
            return listOf(
                mapOf(
                    "data" to mapOf(
                        "image" to mapOf(
                            "base64" to Base64.encodeToString(bytes, Base64.DEFAULT)
                        )
                    )
                )
            )
        }
    }
}
