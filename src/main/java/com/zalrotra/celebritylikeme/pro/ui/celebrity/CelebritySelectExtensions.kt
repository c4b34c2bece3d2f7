package com.zalrotra.celebritylikeme.pro.ui.celebrity

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import app.util.AppUtils

/** Kotlin forms of the shared AppUtils view helpers used by CelebritySelectActivity. */
val Int.dpToPx: Float get() = AppUtils.dpToPx(this)

fun View.show() { AppUtils.show(this) }

fun View.hide() { AppUtils.hide(this) }

fun View.debounceClick() { AppUtils.debounceClick(this) }

fun Activity.showToast(@StringRes resId: Int) { AppUtils.toast(this, resId) }
