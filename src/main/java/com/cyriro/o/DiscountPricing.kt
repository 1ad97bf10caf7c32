package com.cyriro.o

import com.cyriro.App
import java.util.Date

/** Offers discounted pricing: the dashboard shows its call-to-action from the user's metadata. */
class DiscountPricing {

    fun scheduleDiscount(start: Date) {
        // With no metadata loaded, nothing is scheduled or saved.
        val metadata = App.get().dataManager().userMetadata() ?: return
        metadata.put("discountStart", start)
        metadata.put("showDiscountCta", true)
        App.get().dataManager().save("UserAppMetadata", metadata)
    }
}
