package com.zalrotra.celebritylikeme.pro.ui.viewmodel

import androidx.annotation.Keep

/**
 * Picks a replacement photo; position is the index of the photo it replaces.
 */
@Keep
class RetakeViewModel : PhotoChooseViewModel() {
    var position = 0
}
