package com.cyriro.event

import com.cyriro.n.VersionList

/** A newer major content version is on the server; posted sticky. */
class VersionUpdateEvent(private val manifest: VersionList, private val version: VersionList.Version) {

    /**
     * The newer version found; manifest() is the list it was found in.
     */
    fun version(): VersionList.Version = version

    fun manifest(): VersionList = manifest
}
