package com.cyriro.billing

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import store.StoreBillingManager

/**
 * SKU ids, the device id and the billing manager of the store that installed the app.
 */
object DeviceIdProvider {
    private const val playStore = "com.android.vending"

    fun getOneDeviceId(context: Context) = "premium_one_device"

    fun getTenDeviceId(context: Context) = "premium_ten_devices"

    /**
     * Reads ANDROID_ID. When the platform returns null, an empty string is given instead.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Null when the installer is not a store the app can bill through. */
    fun getBillingManager(context: Context): IBillingManager? =
            when (context.packageManager.getInstallerPackageName(context.packageName)) {
                // Only an install from the Play Store gets a manager. Other and unknown installers
                // get null.
                playStore -> StoreBillingManager()
                else -> null
            }
}
