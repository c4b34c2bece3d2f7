// Stand-in for RevenueCat's listener conversions: answers on the main thread; unpaid, purchases fail, restore finds nothing.
package com.revenuecat.purchases

import android.app.Activity
import android.os.Handler
import android.os.Looper

private fun post(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

fun Purchases.getPurchaserInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (PurchaserInfo) -> Unit) =
    post { onSuccess(purchaserInfo) }

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
    post { onSuccess(offerings) }

/**
 * Always fails on the main thread without showing the store, whereas RevenueCat launches the
 * billing flow.
 */
fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (Any, PurchaserInfo) -> Unit
) = post { onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "Billing is not available in this build"), false) }

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (PurchaserInfo) -> Unit) =
    post { onSuccess(purchaserInfo) }
