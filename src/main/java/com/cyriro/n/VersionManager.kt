package com.cyriro.n

/** Filled by issue 8; App creates it lazily. */
class VersionManager
