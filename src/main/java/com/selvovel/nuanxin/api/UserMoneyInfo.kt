/*
 * Carries a name, an integer score and an icon string, and implements Parcelable so instances can
 * be written to and rebuilt from an Android Parcel.
 */
package com.selvovel.nuanxin.api

import android.os.Parcel
import android.os.Parcelable

data class UserMoneyInfo(val name: String, val leiji_score: Int, val shenfen_icon_image: String) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, and a null string fails the
     * non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    /**
     * The write order must stay in step with the Parcel constructor's read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(leiji_score)
        parcel.writeString(shenfen_icon_image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable contract requires this object to be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<UserMoneyInfo> {
        override fun createFromParcel(parcel: Parcel): UserMoneyInfo {
            return UserMoneyInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserMoneyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
