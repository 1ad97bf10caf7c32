package com.cyriro.n

import com.cyriro.App

/** Picks content versions from a manifest; versions order as [VersionList.Version] compares them. */
object VersionUtils {

    /** Asks for no particular version, so the server's current one is installed. */
    const val NO_VERSION_MIN = "0.0.0"

    /**
     * Equal versions count as up to date, and "2.1" equals "2.1.0".
     */
    fun isUpToDate(local: String, remote: String): Boolean = compare(local, remote) >= 0

    /** All versions, newest first. */
    fun newestFirst(versions: List<VersionList.Version>?): MutableList<VersionList.Version> =
            versions.orEmpty().sorted().reversed().toMutableList()

    /**
     * Only the first part matters: 1.9.0 to 2.0.0 is a major update, while 1.2.0 to 1.9.5 is not.
     */
    fun isMajorUpdate(from: String, to: String): Boolean = !sameLine(from, to, 1)

    /** The newest version of the clicked version's major and minor line. */
    fun resolveVersion(version: VersionList.Version, versions: List<VersionList.Version>?): VersionList.Version =
            versions.orEmpty().filter { sameLine(it.version, version.version, 2) }.maxOrNull() ?: version

    /** The newest version of the given version's major line. */
    fun latestOfMajorVersion(version: VersionList.Version, versions: List<VersionList.Version>?): VersionList.Version =
            versions.orEmpty().filter { sameLine(it.version, version.version, 1) }.maxOrNull() ?: version

    /** The newest micro step above the installed version, within its major and minor line. */
    fun nextMicroVersion(current: String, versions: List<VersionList.Version>): VersionList.Version? =
            versions.filter { sameLine(it.version, current, 2) && compare(it.version, current) > 0 }.maxOrNull()

    /** The lowest version of a higher major line than the installed one. */
    fun nextMajorVersion(current: String, versions: List<VersionList.Version>): VersionList.Version? =
            versions.filter { part(it.version, 0) > part(current, 0) }.minOrNull()

    /** Records the installed version in the user's metadata when the manifest lists it. */
    fun sync(current: String, versions: List<VersionList.Version>) {
        // With no user metadata there is nothing to record.
        val metadata = App.get().dataManager().userMetadata() ?: return
        // Matches the exact string, so "2.1" does not match a listed "2.1.0". The save is skipped
        // when the version is already recorded.
        if (versions.any { it.version == current } && metadata.currentContentVersion != current) {
            metadata.currentContentVersion = current
            App.get().dataManager().save("UserAppMetadata", metadata)
        }
    }

    /**
     * Goes through Version, so every comparison here agrees with how the lists sort.
     */
    private fun compare(a: String, b: String): Int =
            VersionList.Version(a, null, null, null, null).compareTo(VersionList.Version(b, null, null, null, null))

    /** Whether the versions share their first [depth] numeric parts (1: the major line, 2: major and minor). */
    private fun sameLine(a: String, b: String, depth: Int): Boolean = (0 until depth).all { part(a, it) == part(b, it) }

    /**
     * Missing parts read as 0. Example: part 1 of "2" is 0, so "2" and "2.0.5" share their major
     * and minor line.
     */
    private fun part(version: String, index: Int): Int = VersionList.Version.parts(version).getOrElse(index) { 0 }
}
