/*
 * Looks up the main layout's navigation drawer view on each read; throws when it is missing.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.google.android.material.navigation.NavigationView
import com.zalrotra.celebritylikeme.pro.R

val Activity.nav_view: NavigationView get() = findViewById<NavigationView>(R.id.nav_view)!!
