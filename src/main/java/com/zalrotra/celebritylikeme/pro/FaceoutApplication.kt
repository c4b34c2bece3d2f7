/*
 * Starts the app's services and SDKs when the process starts, and loads two lists of category-name
 * holders, one female and one male, into companion fields that screens read through
 * getListForGender. Each list is taken from LocalStore when it is fresh. Otherwise a names request
 * runs, then a category-collection request whose callback filters and sorts the names, publishes
 * them and saves them to LocalStore and its prefs with a timestamp. onCreate must set app and call
 * LocalStore.init before any list load runs, because both the load and the companion hook depend
 * on them.
 */
package com.zalrotra.celebritylikeme.pro

import app.celebrity.RekognitionClientProvider
import app.celebrity.result.RemoteCategory
import app.celebrity.result.RemoteCategoryNameListHolder
import app.celebrity2.AppExecutors
import app.celebrity2.LocalStore
import app.celebrity2.RemoteConfig
import app.facedetect.Gender
import app.net.api.ReplicaApi
import app.toolkit.config.RemoteConfigDefaults
import app.toolkit.notification.EasyAccessNotification
import app.toolkit.reminder.ReminderScheduler
import app.vita.core.VitaExtensionsKt.startVita
import com.facebook.ads.AudienceNetworkAds
import com.flurry.android.FlurryAgent
import com.kochava.base.Tracker
import com.onesignal.OneSignal
import com.zalrotra.celebritylikeme.pro.ui.SplashActivity
import com.revenuecat.purchases.Purchases
import androidx.multidex.MultiDexApplication
import app.util.AppUtils
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date

/**
 * onCreate below configures every SDK in a fixed order; appKey goes to the analytics builder and
 * appGuid to the attribution tracker's configuration.
 */
class FaceoutApplication : MultiDexApplication() {
    private val appKey = "YOUR_ANALYTICS_APP_KEY"
    private val appGuid = "YOUR_KOCHAVA_APP_GUID"

    /** The one HTTP cache on the app's cache directory, which OkHttp lets only one Cache use. */
    val httpCache by lazy { Cache(cacheDir, 10L * 1024 * 1024) }

    /**
     * The two list fields are replaced with new lists rather than changed in place, so a caller
     * that read one earlier keeps the old list.
     */
    companion object {
        @JvmStatic
        var femaleList: List<RemoteCategoryNameListHolder> = mutableListOf()

        @JvmStatic
        var maleList: List<RemoteCategoryNameListHolder> = mutableListOf()

        @JvmStatic
        fun getListForGender(gender: Gender?): List<RemoteCategoryNameListHolder> {
            return if (gender != null) {
                when (gender) {
                    Gender.FEMALE -> femaleList
                    else -> maleList
                }
            } else {
                maleList
            }
        }

        /**
         * True when the version name contains a lowercase "a" anywhere: "1.4a" gives true, "1.4"
         * gives false.
         */
        val isBetaVersion: Boolean
            get() = BuildConfig.VERSION_NAME.contains("a")

        /**
         * Set only in onCreate; calling the companion fetchLists before that throws
         * UninitializedPropertyAccessException from the lateinit access.
         */
        private lateinit var app: FaceoutApplication

        /** The screens' back-press hook: loads the name lists again on the pool, as onCreate does. */
        fun fetchLists() {
            AppExecutors.singlePool.execute { app.fetchLists() }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the companion hook can reach this instance from then on.
        app = this

        // Must come before the pooled fetchLists below, which reads LocalStore.instance; the task
        // is queued only after init returns.
        LocalStore.init(this)

        RekognitionClientProvider.initialize(this)
        startVita(this)

        // Runs the load off the main thread; the network steps then finish in Retrofit callbacks,
        // so the lists fill in after onCreate has returned.
        AppExecutors.singlePool.execute { fetchLists() }

        Purchases.debugLogsEnabled = true
        Purchases.configure(this, "YOUR_REVENUECAT_API_KEY")

        val easyAccessBuilder = EasyAccessNotification(this, R.string.app_name, R.string.easy_access_text)
        easyAccessBuilder.setLargeIcon(R.mipmap.ic_launcher)
        easyAccessBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default)
        easyAccessBuilder.setTarget(SplashActivity::class.java)
        easyAccessBuilder.show()

        RemoteConfigDefaults(RemoteConfig.values).install()

        val reminderBuilder = ReminderScheduler(this)
        reminderBuilder.setIcon(R.drawable.ic_stat_onesignal_default)
        reminderBuilder.setTarget(SplashActivity::class.java)
        reminderBuilder.schedule()

        AudienceNetworkAds.initialize(applicationContext)

        val analyticsBuilder = FlurryAgent.Builder()
        analyticsBuilder.withLogEnabled(true)
        analyticsBuilder.withCaptureUncaughtExceptions(true)
        analyticsBuilder.build(this, appKey)

        val notificationsBuilder = OneSignal.startInit(this)
        notificationsBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        notificationsBuilder.unsubscribeWhenNotificationsAreDisabled(true)
        notificationsBuilder.init()

        Tracker.configure(Tracker.Configuration(applicationContext)
                .setAppGuid(appGuid))
    }

    /**
     * Second step for the female list: builds a client on the shared httpCache and hands the
     * fetched names to FemaleNamesCallback, which filters them against the collections response.
     */
    private fun fetchFemaleNames(celebrities: List<RemoteCategoryNameListHolder>) {
        val gson = AppUtils.gson()
        val client = OkHttpClient().newBuilder().cache(httpCache).build()
        val retrofit = Retrofit.Builder()
                .baseUrl("https://backend.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        val api = retrofit.create(ReplicaApi::class.java)
        api.getFemaleCollection().enqueue(FemaleNamesCallback(celebrities))
    }

    /**
     * Same second step for the male list, ending in MaleNamesCallback.
     */
    private fun fetchMaleNames(celebrities: List<RemoteCategoryNameListHolder>) {
        val gson = AppUtils.gson()
        val client = OkHttpClient().newBuilder().cache(httpCache).build()
        val retrofit = Retrofit.Builder()
                .baseUrl("https://backend.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        val api = retrofit.create(ReplicaApi::class.java)
        api.getMaleCollection().enqueue(MaleNamesCallback(celebrities))
    }

    /**
     * Each gender is loaded on its own. The stored list is used when it is non-empty and not
     * expired, or when fetching fails. Otherwise the names are fetched, and then a second request
     * for the category collections filters them.
     */
    private fun fetchLists() {
        // Captured before the request so onFailure can restore it even if it is expired; if it is
        // empty, a failure sets femaleList to an empty list.
        val femaleNames = LocalStore.instance.femaleNames
        // A fetch happens when the stored list is empty or expired; an empty stored list is never
        // used, however recent.
        if (femaleNames.isNotEmpty() && !LocalStore.instance.isFemaleNamesExpired) {
            femaleList = femaleNames
        } else {
            val gson = AppUtils.gson()
            val client = OkHttpClient().newBuilder().cache(httpCache).build()
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://backend.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
            val api = retrofit.create(ReplicaApi::class.java)
            api.getFemaleNames().enqueue(object : Callback<List<RemoteCategoryNameListHolder>> {
                override fun onResponse(call: Call<List<RemoteCategoryNameListHolder>>, response: Response<List<RemoteCategoryNameListHolder>>) {
                    val celebrities = response.body()
                    // A null or empty body starts no second request. femaleList then keeps whatever
                    // it held before; a failed call falls back to the stored names below.
                    if (celebrities != null && celebrities.isNotEmpty()) {
                        fetchFemaleNames(celebrities)
                    }
                }

                override fun onFailure(call: Call<List<RemoteCategoryNameListHolder>>, t: Throwable) {
                    femaleList = femaleNames
                }
            })
        }

        // Reached as soon as the female request is enqueued, since enqueue does not wait, so both
        // genders' requests can be in flight together.
        val maleNames = LocalStore.instance.maleNames
        if (maleNames.isNotEmpty() && !LocalStore.instance.isMaleNamesExpired) {
            maleList = maleNames
        } else {
            val gson = AppUtils.gson()
            val client = OkHttpClient().newBuilder().cache(httpCache).build()
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://backend.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
            val api = retrofit.create(ReplicaApi::class.java)
            api.getMaleNames().enqueue(object : Callback<List<RemoteCategoryNameListHolder>> {
                override fun onResponse(call: Call<List<RemoteCategoryNameListHolder>>, response: Response<List<RemoteCategoryNameListHolder>>) {
                    val celebrities = response.body()
                    // As on the female side, a null or empty body leaves maleList unchanged and
                    // starts no collection request.
                    if (celebrities != null && celebrities.isNotEmpty()) {
                        fetchMaleNames(celebrities)
                    }
                }

                override fun onFailure(call: Call<List<RemoteCategoryNameListHolder>>, t: Throwable) {
                    maleList = maleNames
                }
            })
        }
    }

    /**
     * Filters, sorts and persists the names for one collections response; a failed collections
     * request leaves femaleList as it was.
     */
    private class FemaleNamesCallback constructor(private val names: List<RemoteCategoryNameListHolder>) : Callback<List<RemoteCategory>> {
        override fun onFailure(call: Call<List<RemoteCategory>>, t: Throwable) {}

        override fun onResponse(call: Call<List<RemoteCategory>>, response: Response<List<RemoteCategory>>) {
            val collections = response.body()
            // Nothing is published or stored for an empty response, so the previous femaleList
            // stays.
            if (collections == null || collections.isEmpty()) return

            // A type counts as premium if any collection of that type is premium: collections (A,
            // false), (A, true), (B, false) give types {A, B} and premiumTypes {A}.
            val premiumTypes = mutableSetOf<Any>()
            val types = mutableSetOf<Any>()
            collections.forEach {
                if (it.categoryType !in premiumTypes) {
                    if (it.premium) {
                        premiumTypes.add(it.categoryType)
                    }
                }
                if (it.categoryType !in types) types.add(it.categoryType)
            }
            // Keep only the names whose category the server knows, flagging premium ones
            val filtered = mutableListOf<RemoteCategoryNameListHolder>()
            // With the sets above, a name of type A is kept and marked premium, B is kept
            // unchanged, and C is dropped; the holders are changed in place and premium is only
            // ever set to true.
            names.forEach {
                if (premiumTypes.contains(it.type)) {
                    it.premium = true
                }
                if (types.contains(it.type)) {
                    filtered.add(it)
                }
            }
            // The order comes from comparing each holder's order field through compareValues.
            femaleList = filtered.sortedWith(OrderComparator())
            // femaleList has a non-null type, so this block always runs.
            femaleList?.let {
                // ArrayList copies the sorted list, so the stored value does not share a list with
                // femaleList.
                LocalStore.femaleNames = ArrayList(it)

                val femaleNameDate = Date().time
                // Records the save time in milliseconds since the epoch under FEMALENAMEDATE.
                LocalStore.prefs.edit().putLong("FEMALENAMEDATE", femaleNameDate).apply()

                val convertedObject = AppUtils.gson().toJson(it)
                // Persists the same filtered, sorted list as JSON, including the premium flags set
                // above.
                LocalStore.prefs.edit().putString("FEMALENAME", convertedObject).apply()
            }
        }

        /**
         * The generic parameter is cast to RemoteCategoryNameListHolder, so comparing any other
         * element type throws ClassCastException; here it only sorts holders.
         */
        private class OrderComparator<T> : Comparator<T> {
            override fun compare(a: T, b: T): Int = compareValues((a as RemoteCategoryNameListHolder).order, (b as RemoteCategoryNameListHolder).order)
        }
    }

    /**
     * Male counterpart of FemaleNamesCallback: same premium and type filtering and stable
     * ordering, writing maleList and the MALENAMEDATE and MALENAME prefs.
     */
    private class MaleNamesCallback constructor(private val names: List<RemoteCategoryNameListHolder>) : Callback<List<RemoteCategory>> {
        override fun onFailure(call: Call<List<RemoteCategory>>, t: Throwable) {}

        override fun onResponse(call: Call<List<RemoteCategory>>, response: Response<List<RemoteCategory>>) {
            val collections = response.body()
            // An empty or null collections body returns early and keeps the previous maleList.
            if (collections == null || collections.isEmpty()) return

            val premiumTypes = mutableSetOf<Any>()
            val types = mutableSetOf<Any>()
            collections.forEach {
                if (!premiumTypes.contains(it.categoryType)) {
                    if (it.premium) {
                        premiumTypes.add(it.categoryType)
                    }
                }
                if (it.categoryType !in types) {
                    types.add(it.categoryType)
                }
            }
            // Keep only the names whose category the server knows, flagging premium ones
            val filtered = mutableListOf<RemoteCategoryNameListHolder>()
            names.forEach {
                if (premiumTypes.contains(it.type)) {
                    it.premium = true
                }
                if (types.contains(it.type)) {
                    filtered.add(it)
                }
            }
            // Replaces maleList with a new sorted list; readers holding the old reference are
            // unaffected.
            maleList = filtered.sortedWith(OrderComparator())
            maleList?.let {
                LocalStore.maleNames = ArrayList(it)

                val maleNameDate = Date().time
                // Save time for the male list in milliseconds, kept apart from the female
                // timestamp.
                LocalStore.prefs.edit().putLong("MALENAMEDATE", maleNameDate).apply()

                val convertedObject = AppUtils.gson().toJson(it)
                LocalStore.prefs.edit().putString("MALENAME", convertedObject).apply()
            }
        }

        private class OrderComparator<T> : Comparator<T> {
            override fun compare(a: T, b: T): Int = compareValues((a as RemoteCategoryNameListHolder).order, (b as RemoteCategoryNameListHolder).order)
        }
    }
}
