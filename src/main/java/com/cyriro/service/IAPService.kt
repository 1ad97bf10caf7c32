package com.cyriro.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.cyriro.App
import com.cyriro.j.BillingClientProvider
import com.cyriro.j.PurchaseListener
import com.cyriro.o.PremiumStatus
import i.a.a
import java.util.ArrayList
import java.util.HashMap

class IAPService : Service() {

    override fun onBind(intent: Intent): IBinder? = null
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        restorePurchases()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun restorePurchases() {
        a.a("Restoring in app purchases")

        val billingClient = BillingClientProvider.billingClientFor(this)
        if (billingClient == null) {
            a.a("Unknown installation store. Not attempting to restore purchase")
            stopSelf()
            return
        }

        billingClient.connect(object : PurchaseListener {
            override fun onConnected() {
                a.a("IAP service connected")
                billingClient.queryPurchases()
            }

            override fun onPurchasesLoaded(skus: ArrayList<String>) {
                val isPremium = skus.isNotEmpty()
                a.a("Users premium status: %b", isPremium)
                if (isPremium) {
                    PremiumStatus.markPremium(App.component().dataStore().currentUser()!!)
                }
                billingClient.endConnection()
                stopSelf()
            }

            override fun onSkuReceived(sku: String) {
            }

            override fun onSkuPricesLoaded(skuPriceMap: HashMap<String, String>) {
            }
        })
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, IAPService::class.java)
        }
    }
}
