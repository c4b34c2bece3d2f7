/*
 * Hosts the app's navigation drawer and action bar, loads a banner ad at start and may schedule a
 * popup ad dialog. onCreate wires the drawer listener, starts the banner and popup loaders, and
 * builds the dialog only when the popup data is enabled and complete. Drawer items and clicks lead
 * to subscription, privacy, terms or tutorial screens through static helpers of other activities.
 * The AppBarConfiguration set in onCreate must exist before onSupportNavigateUp reads it.
 */
package com.zalrotra.celebritylikeme.pro.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import app.toolkit.banner.BannerAdLoader
import app.toolkit.popup.PopupAdController
import app.toolkit.popup.PopupAdData
import app.toolkit.popup.PopupAdDialog
import app.toolkit.popup.PopupAdLoader
import app.toolkit.popup.ShowPopupAdRunnable
import app.toolkit.ui.navigation.NavMenuHelper
import com.google.android.material.navigation.NavigationView
import com.zalrotra.celebritylikeme.pro.FaceoutApplication
import com.zalrotra.celebritylikeme.pro.R
import androidx.fragment.app.DialogFragment
import app.util.ContextUtils
import kotlinx.android.synthetic.main.activity_main.*
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity(), View.OnClickListener, NavigationView.OnNavigationItemSelectedListener  {

    companion object
    {
        // Acts only on a MainActivity, since the banner container is looked up in that activity's
        // layout. The loader gets one string key for whether the banner is enabled and another for
        // its id.
        fun loadAdBanner(activity:Activity)
        {
            if (activity !is MainActivity) {
                return
            } else  {
                val layout: LinearLayout = activity.findViewById<View>(R.id.admob_banner_container) as LinearLayout
                val bannerLoader =
                    BannerAdLoader(
                        activity,
                        layout,
                        "admob_banner_enabled"
                    )
                bannerLoader.load("admob_banner_id")
            }
        }
        // A null activity starts nothing.
        fun openMainActivity(activity: Activity?) {
            activity?.startActivity(Intent(activity, MainActivity::class.java))
        }
    }

    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only nav_home is top level, so on that screen the up action opens the drawer instead of
        // going back.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.nav_home), findViewById<DrawerLayout>(R.id.drawer_layout))

        nav_view.setNavigationItemSelectedListener(this)
        // A null tint list shows menu icons in their own colors rather than tinted.
        nav_view.itemIconTintList = null
        NavMenuHelper.setupItem(nav_view, R.id.nav_notif)
        loadAdBanner(this)

        // Shows the popup ad dialog once its content is complete
        val activity = WeakReference<AppCompatActivity>(this).get()
        val loader = PopupAdLoader()
        // The popup loader is started only while the activity is alive.
        if (!ContextUtils.isFinishingOrDestroyed(activity)) {
            loader.load(activity)
        }
        val controller = PopupAdController(activity, loader, null)
        val data = PopupAdData(controller.config)
        // The dialog is built only when popup ads are enabled, the activity is alive, and the
        // title, message, image url and link are all non-empty; otherwise nothing is scheduled.
        if (data.enabled && !ContextUtils.isFinishingOrDestroyed(controller.activity)
                && !TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.message)
                && !TextUtils.isEmpty(data.imageUrl) && !TextUtils.isEmpty(data.link)) {
            val dialog = PopupAdDialog()
            // Not cancelable, so a back press or an outside touch won't dismiss it.
            dialog.isCancelable = false
            dialog.data = data
            try {
                // An existing fragment tagged popup_ad is dismissed before the new dialog is
                // posted; any exception here is printed and the dialog is still scheduled.
                val fragment: Fragment? = controller.activity.supportFragmentManager.findFragmentByTag("popup_ad")
                if (fragment != null && fragment.isAdded && fragment is DialogFragment) {
                    fragment.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Handler() binds to the main looper here, and the runnable runs half a second later
            // with the controller and the prepared dialog.
            Handler().postDelayed(ShowPopupAdRunnable(controller, dialog), 500L)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        val id = v?.id

        when {
            id == R.id.btnPremium -> {
                // Beta builds go straight to the subscription screen and others to the trial
                // offer; the click is logged either way.
                if(FaceoutApplication.isBetaVersion)
                {
                    SubscriptionAActivity.Companion.startSubscription(this)
                }
                else {
                    SubscriptionAActivity.Companion.launchTrialOffer(this)
                }
                SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click")

            }

            id == R.id.btnHome -> {
                val drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
                // Opens the drawer only when it isn't already open.
                if (!drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.openDrawer(Gravity.START)

            }
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // nav_notif returns at once and leaves the drawer open. Every other id, listed or not,
        // runs onAfterNavigation and closes the drawer.
        when(item.itemId)
        {
            R.id.nav_notif -> {
                return false
            }

            R.id.nav_privacy ->
            {
                SubscriptionAActivity.Companion.openPrivacy(this)
            }

            R.id.nav_terms ->
            {
                SubscriptionAActivity.Companion.openTerms(this)
            }

            R.id.nav_tutorial ->
            {
                // The cast makes Kotlin read Companion as Splash2Activity's static field, not its nested class.
                (Splash2Activity.Companion as Splash2Activity.Companion).start(this, true)
            }


        }
        onAfterNavigation()
        val drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawer(Gravity.START)
        // Returning false keeps the tapped item from being shown as selected.
        return false
    }

    fun onAfterNavigation() {
    }
}
