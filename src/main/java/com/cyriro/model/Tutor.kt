/*
 * A tutor passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must keep the same field order, with the subjects list last, so a new field has to go into both
 * at the same position.
 */
package com.cyriro.model

import android.os.Parcel
import android.os.Parcelable

/** A tutor offered by the tutoring service; a rating of 0 or less means none. */
class Tutor(
        val name: String?,
        val title: String?,
        val location: String?,
        val photoUrl: String?,
        val contactUrl: String?,
        val rating: Double,
        val hourlyRate: String?,
        val subjects: List<TutorSubject>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(location)
        dest.writeString(photoUrl)
        dest.writeString(contactUrl)
        dest.writeDouble(rating)
        dest.writeString(hourlyRate)
        // The subjects are written as a typed list, so createFromParcel reads them back with
        // TutorSubject.CREATOR.
        dest.writeTypedList(subjects)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tutor> {
            // Reads the fields in the order writeToParcel wrote them. The !! asserts that the list
            // is present, which holds because writeToParcel always writes the non-null subjects.
            override fun createFromParcel(source: Parcel) = Tutor(source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readDouble(),
                    source.readString(), source.createTypedArrayList(TutorSubject.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<Tutor>(size)
        }
    }
}
