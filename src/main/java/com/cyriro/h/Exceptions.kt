package com.cyriro.h

/** The first launch needs a connection to create the user. */
class OfflineException : Exception()

/** A sign-in or sign-up was attempted without a connection. */
class NetworkUnavailableException : Exception()
