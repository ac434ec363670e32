/*
 * Carries one decoration entry and exposes it through the IDecorationItem accessors, and it also
 * implements Parcelable so it can be written to and rebuilt from a Parcel. Parcel values are read
 * by position, not by name. The Parcel constructor and writeToParcel must therefore handle the
 * eight fields in the same order, or every later field shifts.
 */
package com.selvovel.nuanxin.api

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class MyDecorationItem(
    val id: Int,
    val name: String,
    val type: Int,
    val icon_image: String? = null,
    val value: String? = null,
    val score: Int = 0,
    val zhuangban_id: Int,
    val is_use: Int,
) : IDecorationItem, Parcelable {

    override fun id(): Int {
        return id
    }

    /**
     * itemId reports zhuangban_id rather than id, so it can differ from id().
     */
    override fun itemId(): Int {
        return zhuangban_id
    }

    override fun name(): String? {
        return name
    }

    override fun type(): Int {
        return type
    }

    override fun icon(): String? {
        return icon_image
    }

    override fun value(): String? {
        return value
    }

    override fun score(): Int {
        return score
    }

    /**
     * Only an is_use value of exactly 1 counts as checked; 0, 2 or any other number yields false.
     */
    override fun checked(): Boolean {
        return is_use == 1
    }

    /**
     * name is declared non-null, so its read is asserted with !!, while icon_image and value stay
     * nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The order here is int, string, int, string, string, int, int, int, matching the constructor
     * above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeString(icon_image)
        parcel.writeString(value)
        parcel.writeInt(score)
        parcel.writeInt(zhuangban_id)
        parcel.writeInt(is_use)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyDecorationItem> {
        override fun createFromParcel(parcel: Parcel): MyDecorationItem {
            return MyDecorationItem(parcel)
        }

        override fun newArray(size: Int): Array<MyDecorationItem?> {
            return arrayOfNulls(size)
        }
    }
}
