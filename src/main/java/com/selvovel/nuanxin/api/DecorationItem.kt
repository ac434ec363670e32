/*
 * A catalogue decoration that code written against IDecorationItem can use, with each accessor
 * returning its field directly. It is parcelled by hand, and the constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package com.selvovel.nuanxin.api

import android.os.Parcel
import android.os.Parcelable

/**
 * An item of the decoration catalogue (/api/zhuangban/list).
 */
data class DecorationItem(
    val id: Int,
    val name: String,
    val type: Int,
    val icon_image: String? = null,
    val value: String? = null,
    val score: Int = 0,
) : IDecorationItem {
    override fun id(): Int = id

    /**
     * Here itemId() and id() both return the same id.
     */
    override fun itemId(): Int = id

    override fun name(): String = name

    override fun type(): Int = type

    override fun icon(): String? = icon_image

    override fun value(): String? = value

    override fun score(): Int = score

    /**
     * name is non-null, so the !! throws if a parcel holds a null name; icon_image and value may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeString(icon_image)
        parcel.writeString(value)
        parcel.writeInt(score)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DecorationItem> {
        override fun createFromParcel(parcel: Parcel): DecorationItem = DecorationItem(parcel)

        override fun newArray(size: Int): Array<DecorationItem?> = arrayOfNulls(size)
    }
}
