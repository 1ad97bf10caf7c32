package com.cyriro.util

import com.cyriro.App

/**
 * Separate from PremiumStatus, which reads the signed-in user instead.
 */
object AppFlags {

    /** Premium bought in the app's earlier version, kept in the preferences. */
    @JvmStatic
    fun isPremium(): Boolean = App.get().preferences().hasLegacyPremium()
}
