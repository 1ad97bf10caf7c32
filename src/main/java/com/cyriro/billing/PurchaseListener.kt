/*
 * Callbacks through which a billing manager reports readiness, prices per SKU, a completed
 * purchase and the SKUs owned.
 */
package com.cyriro.billing

import java.util.ArrayList
import java.util.HashMap

interface PurchaseListener {
    fun onReady()

    fun onPricesFetched(skuPriceMap: HashMap<String, String>)

    fun onPurchased(sku: String)

    fun onOwnedSkus(skus: ArrayList<String>)
}
