package com.cyriro.o

import com.cyriro.App
import com.cyriro.cloud.User

object PremiumStatus {

    /** The signed-in user has premium. */
    fun isPremium(): Boolean = App.get().dataManager().currentUser()?.isPremium == true

    /** Marks the user premium and saves the user. */
    fun updateUser(user: User) {
        user.put("premium", true)
        // This blocks until Parse has saved the user, so call it off the main thread.
        user.save()
    }
}
