/*
 * The server's list of content versions, parcelable so it can pass between screens. Versions sort
 * numerically through parts. VersionUtils and VersionManager.pick rely on this order to find the
 * newest, next or lowest-above versions.
 */
package com.cyriro.n

import android.os.Parcel
import android.os.Parcelable

/**
 * The content versions the server offers (its manifest).
 */
class VersionList(@JvmField val versions: List<Version>) : Parcelable {

    /**
     * One content version, such as "2.1.0"; versions order by their numeric parts, so "1.10.0"
     * comes after "1.9.2".
     */
    class Version(
            @JvmField val version: String,
            @JvmField val name: String?,
            @JvmField val title: String?,
            @JvmField val message: String?,
            @JvmField val description: String?) : Parcelable, Comparable<Version> {

        /**
         * Compares part by part up to the longer version, filling the shorter one with zeros. For
         * example, "2.1" against "2.1.0" compares [2,1,0] with [2,1,0] and returns 0, even though
         * the strings differ and equals is not overridden. A nonzero result is a difference of
         * parts, not just -1 or 1.
         */
        override fun compareTo(other: Version): Int {
            val mine = parts(version)
            val theirs = parts(other.version)
            for (i in 0 until maxOf(mine.size, theirs.size)) {
                val difference = mine.getOrElse(i) { 0 } - theirs.getOrElse(i) { 0 }
                if (difference != 0) return difference
            }
            return 0
        }

        /**
         * Only the version string is used, so a list or log shows "2.1.0" and not the other
         * fields.
         */
        override fun toString() = version

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(version)
            dest.writeString(name)
            dest.writeString(title)
            dest.writeString(message)
            dest.writeString(description)
        }

        companion object {
            /** The numeric parts of a version; a part that is not a number counts as 0. */
            internal fun parts(version: String) = version.split('.').map { it.toIntOrNull() ?: 0 }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Version> {
                // The version is read with !! because writeToParcel always writes it first and
                // non-null. The four optional strings follow in the same order.
                override fun createFromParcel(source: Parcel) = Version(source.readString()!!, source.readString(),
                        source.readString(), source.readString(), source.readString())

                override fun newArray(size: Int) = arrayOfNulls<Version>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the versions, each through its own writeToParcel.
        dest.writeTypedList(versions)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VersionList> {
            // The list is read back with Version.CREATOR in the order it was written.
            override fun createFromParcel(source: Parcel) = VersionList(source.createTypedArrayList(Version.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<VersionList>(size)
        }
    }
}
