/*
 * A key/value pair made Parcelable so that it can sit in Conversation's userziduan list when that
 * list is parcelled.
 */
package com.selvovel.nuanxin.api

import android.os.Parcel
import android.os.Parcelable

/**
 * A key/value attribute of a user ("userziduan"), e.g. vip_yanse or the vip_*_kaiguan switches.
 */
data class UserAttr(val key: String, val value: String? = null) : Parcelable {
    /**
     * key is read with !!, so it must never be written as null; value may be.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserAttr> {
        override fun createFromParcel(parcel: Parcel): UserAttr = UserAttr(parcel)

        override fun newArray(size: Int): Array<UserAttr?> = arrayOfNulls(size)
    }
}
