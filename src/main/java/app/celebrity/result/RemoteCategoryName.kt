/*
 * Pairs a category's display name with the locale it belongs to.
 */
package app.celebrity.result

import androidx.annotation.Keep

@Keep
data class RemoteCategoryName(
    val name: String,
    val locale: String,
)
