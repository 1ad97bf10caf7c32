package com.cyriro.billing

import android.content.Intent
import java.util.ArrayList

/**
 * The billing service of the store that installed the app. Setting the listener connects; the
 * answers come back through the [PurchaseListener].
 */
interface IBillingManager {
    fun setPurchaseListener(listener: PurchaseListener)

    /** Connects, if needed, and reports the SKUs the user owns (a restore). */
    fun connect()

    fun queryPurchases()

    /**
     * The answer comes back through the listener, not as a return value.
     */
    fun fetchPrices(skus: ArrayList<String>)

    fun purchase(sku: String)

    fun setPremium(premium: Boolean)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun dispose()
}
