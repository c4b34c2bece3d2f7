package com.zalrotra.celebritylikeme.pro.ui.celebrity

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import e.i.b.b.i.h.p2

/** Kotlin forms of the shared p2 view helpers used by CelebritySelectActivity. */
val Int.px2: Float get() = p2.a(this)

fun View.show() { p2.d(this) }

fun View.hide() { p2.a(this) }

fun View.hideSoftKeyboard() { p2.c(this) }

fun Activity.showToast(@StringRes resId: Int) { p2.a(this, resId) }
