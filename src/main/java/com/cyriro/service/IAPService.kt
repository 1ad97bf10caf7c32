/*
 * Restores in-app purchases each time it is started. It obtains a billing manager for the
 * installation store, waits for it to become ready, queries owned SKUs and, if any are owned,
 * updates premium status for the current user. The work proceeds through PurchaseListener
 * callbacks, so the service keeps running until onOwnedSkus disposes the billing manager and calls
 * stopSelf.
 */
package com.cyriro.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.cyriro.App
import com.cyriro.billing.DeviceIdProvider
import com.cyriro.billing.PurchaseListener
import com.cyriro.o.PremiumStatus
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

class IAPService : Service() {

    /**
     * Returns null, so clients cannot bind; the service is driven by start requests.
     */
    override fun onBind(intent: Intent): IBinder? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        restorePurchases()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun restorePurchases() {
        Timber.d("Restoring in app purchases")

        val billingClient = DeviceIdProvider.getBillingManager(this)
        // A null manager means there is no billing backend for this store, so the service stops
        // right away.
        if (billingClient == null) {
            Timber.d("Unknown installation store. Not attempting to restore purchase")
            stopSelf()
            return
        }

        billingClient.setPurchaseListener(object : PurchaseListener {
            override fun onReady() {
                Timber.d("IAP service connected")
                // Purchases are queried only after the manager reports ready; the result comes
                // back through onOwnedSkus.
                billingClient.queryPurchases()
            }

            override fun onOwnedSkus(skus: ArrayList<String>) {
                // Owning any SKU at all counts as premium; an empty list leaves the stored status
                // unchanged.
                val isPremium = skus.isNotEmpty()
                Timber.d("Users premium status: %b", isPremium)
                if (isPremium) {
                    PremiumStatus.updateUser(App.get().dataManager().currentUser()!!)
                }
                // Cleanup and stopping happen only here, so if onOwnedSkus is never called, the
                // billing manager stays open and the service keeps running.
                billingClient.dispose()
                stopSelf()
            }

            // Purchase and price callbacks are not needed for restoring and are left empty.
            override fun onPurchased(sku: String) {
            }

            override fun onPricesFetched(skuPriceMap: HashMap<String, String>) {
            }
        })
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, IAPService::class.java)
        }
    }
}
