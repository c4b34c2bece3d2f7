/*
 * Serializable integer pair, zero by default, which SelectedImage parcels as its bitmap
 * dimensions.
 */
package com.zalrotra.celebritylikeme.pro.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Dimension(val x:Int = 0, val y:Int = 0) : Serializable
