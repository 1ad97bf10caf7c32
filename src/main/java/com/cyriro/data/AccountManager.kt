package com.cyriro.data

/** Filled by issue 8; App creates it lazily. */
class AccountManager
