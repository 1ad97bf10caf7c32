package com.cyriro.o

import com.cyriro.cloud.User

object AccountHelper {

    /**
     * Empty when no username is set.
     */
    fun usernameOf(user: User): String = user.username ?: ""

    /** A user created on first launch, with no email account yet. */
    fun isAnonymous(user: User): Boolean = user.email.isNullOrEmpty()

    /**
     * The !! holds because a user who is not anonymous has a non-empty email.
     */
    fun displayName(user: User): String = if (isAnonymous(user)) "Guest" else user.email!!

    fun accountType(user: User): String = if (isAnonymous(user)) "Guest" else "Email"
}
