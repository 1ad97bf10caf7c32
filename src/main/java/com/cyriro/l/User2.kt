package com.cyriro.l

import com.cyriro.metadata.UserAppMetadata
import com.parse.ParseClassName

/**
 * The user's metadata for this app, on the same Parse class and keys as [UserAppMetadata]: the
 * subclass registered for that class, which the screens, the sync and the migration use.
 */
@ParseClassName("TEUserAppMetadata")
class User2 : UserAppMetadata()
