package com.cyriro.o

import com.cyriro.App
import java.util.Date

/** Records a premium purchase in the user's metadata, which the account's subscription reads. */
class PremiumTracker {

    fun setPremium(premium: Boolean) {
        val metadata = App.get().dataManager().userMetadata() ?: return
        metadata.didPurchasePremium = premium
        // Setting premium to false clears the date, so a date is only kept alongside a purchase.
        metadata.premiumPurchaseDate = if (premium) Date() else null
        App.get().dataManager().save("UserAppMetadata", metadata)
    }
}
