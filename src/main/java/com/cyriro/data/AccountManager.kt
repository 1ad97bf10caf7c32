/*
 * Reads the current Parse user and derives a subscription from it. Premium counts when the user is
 * flagged premium or the app metadata records a premium purchase. With no current user, both
 * properties are null.
 */
package com.cyriro.data

import com.cyriro.App
import com.cyriro.cloud.User
import com.cyriro.l.Subscription
import com.parse.ParseObject
import com.parse.ParseUser

/** The signed-in account, its subscription and its settings, through Parse. */
class AccountManager {

    val userNonNull: User?
        get() = ParseUser.getCurrentUser() as User?

    val subscription: Subscription?
        get() = userNonNull?.let { Subscription(it.isPremium || App.get().dataManager().userMetadata()?.didPurchasePremium == true) }

    fun save(record: ParseObject) {
        record.save()
    }
}
