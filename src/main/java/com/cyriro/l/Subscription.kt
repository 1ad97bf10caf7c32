package com.cyriro.l

/** The account's subscription as the profile shows it. */
class Subscription(val isPremium: Boolean)
