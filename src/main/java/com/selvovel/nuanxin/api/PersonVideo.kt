/*
 * Carries one video record with an id, a shipin_fengmian_image string and a video string, and
 * makes it Parcelable. writeToParcel and the Parcel constructor must keep the same int, string,
 * string order.
 */
package com.selvovel.nuanxin.api

import android.os.Parcel
import android.os.Parcelable

data class PersonVideo(
    val id: Int,
    val shipin_fengmian_image: String,
    val video: String
) : Parcelable {
    /**
     * Both string reads use toString(), so a null read becomes the literal text "null" rather than
     * an error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(shipin_fengmian_image)
        parcel.writeString(video)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonVideo> {
        override fun createFromParcel(parcel: Parcel): PersonVideo {
            return PersonVideo(parcel)
        }

        override fun newArray(size: Int): Array<PersonVideo?> {
            return arrayOfNulls(size)
        }
    }
}
