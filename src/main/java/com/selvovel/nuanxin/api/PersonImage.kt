/*
 * Carries one image record with id, user_id and image, and makes it Parcelable. writeToParcel
 * writes the three fields in a fixed order, and the Parcel constructor reads them back in that
 * same order.
 */
package com.selvovel.nuanxin.api

import android.os.Parcel
import android.os.Parcelable

data class PersonImage(
    val id: Int,
    val user_id: Int,
    val image: String
) : Parcelable {
    /**
     * readString().toString() turns a null read into the text "null" instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(user_id)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonImage> {
        override fun createFromParcel(parcel: Parcel): PersonImage {
            return PersonImage(parcel)
        }

        override fun newArray(size: Int): Array<PersonImage?> {
            return arrayOfNulls(size)
        }
    }
}
