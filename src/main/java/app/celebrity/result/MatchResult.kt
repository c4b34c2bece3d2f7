/*
 * Records one match; date defaults to when the object is created.
 */
package app.celebrity.result

import java.util.Date

data class MatchResult(
    val uuid: String,
    val sourceImageUri: String,
    val targetImageUri: String,
    val similarty: Float,
    val infoText: String?,
    val date: Date = Date()
)
