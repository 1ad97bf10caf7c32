/*
 * A tutor's subject as a Parcelable whose two strings are read back in the order they were
 * written.
 */
package com.cyriro.model

import android.os.Parcel
import android.os.Parcelable

/** A subject a tutor teaches. */
class TutorSubject(val title: String?, val description: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TutorSubject> {
            // Title first, then description, matching writeToParcel.
            override fun createFromParcel(source: Parcel) = TutorSubject(source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<TutorSubject>(size)
        }
    }
}
