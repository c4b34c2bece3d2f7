/*
 * Bundles a title and subtitle string resource with a drawable resource for one item.
 */
package app.celebrity.result

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TutorialItem(
    @StringRes val titleResId: Int,
    @StringRes val subTitleResId: Int,
    @DrawableRes val imgResId: Int
)
