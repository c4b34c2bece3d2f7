package com.zalrotra.celebritylikeme.pro.util

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.celebrity2.LocalStore

/**
 * Told by the share chooser which app was picked; records its package under "SHARED_TO_<uuid>".
 */
class MyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT) ?: return
        LocalStore.prefs.edit().putString("SHARED_TO_" + intent.getStringExtra("uuid"), chosen.packageName).apply()
    }
}
