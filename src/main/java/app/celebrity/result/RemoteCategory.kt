/*
 * @Keep stops code shrinking from removing or renaming this class and its fields.
 */
package app.celebrity.result

import androidx.annotation.Keep

@Keep
data class RemoteCategory(
    val id: String,
    val categoryType: String,
    val country: String,
    val premium: Boolean
)
