// Stand-in for RevenueCat Purchases (billing): answers unpaid; its offerings, purchaser info and errors.
package com.revenuecat.purchases

import android.content.Context
import android.util.Log
import com.android.billingclient.api.SkuDetails

class Purchases private constructor(val appUserID: String) {
    companion object {
        @JvmStatic
        var debugLogsEnabled = false

        private var instance: Purchases? = null
        private var testSubscription: String? = null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases has not been configured")

        @JvmStatic
        fun configure(context: Context, apiKey: String): Purchases {
            if (debugLogsEnabled) Log.d("Purchases", "configure")
            // The API key is ignored, and each call makes a new instance with this fixed ID,
            // whereas RevenueCat appends a random suffix to anonymous IDs.
            return Purchases("\$RCAnonymousID").also { instance = it }
        }

        /** For tests only: sets the active subscription the stand-in reports (null: none). No app code calls it. */
        @JvmStatic
        fun setTestSubscription(productId: String?) {
            testSubscription = productId
        }
    }

    internal val purchaserInfo: PurchaserInfo
        get() = PurchaserInfo(setOfNotNull(testSubscription))

    internal val offerings: Offerings
        get() {
            // A fixed list of four weekly subscriptions, whereas RevenueCat fetches offerings from
            // its servers.
            val packages = listOf(
                Package("\$rc_weekly", sku("weekly", "$4.99", null)),
                Package("weekly_3day_trial", sku("weekly_3day_trial", "$4.99", "P3D")),
                Package("weekly_3day_trial_a", sku("weekly_3day_trial_a", "$4.99", "P3D")),
                Package("weekly_special", sku("weekly_special", "$2.99", null))
            )
            val offering = Offering("default", packages)
            return Offerings(offering, mapOf(offering.identifier to offering))
        }

    private fun sku(id: String, price: String, trial: String?) = SkuDetails(
        "{\"productId\":\"$id\",\"type\":\"subs\",\"price\":\"$price\",\"subscriptionPeriod\":\"P1W\"" +
            (if (trial != null) ",\"freeTrialPeriod\":\"$trial\"}" else "}")
    )
}

data class Offerings(val current: Offering?, val all: Map<String, Offering>)

data class Offering(val identifier: String, val availablePackages: List<Package>) {
    val weekly: Package?
        get() = availablePackages.firstOrNull { it.identifier == "\$rc_weekly" }

    fun getPackage(identifier: String): Package =
        availablePackages.firstOrNull { it.identifier == identifier }
            ?: throw NoSuchElementException("No package with identifier $identifier")
}

data class Package(val identifier: String, val product: SkuDetails)

data class PurchaserInfo(val activeSubscriptions: Set<String>)

enum class PurchasesErrorCode(val description: String) {
    PurchaseCancelledError("Purchase was cancelled."),
    StoreProblemError("There was a problem with the store.")
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description

    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}
