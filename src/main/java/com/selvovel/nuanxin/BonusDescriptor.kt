/*
 * Holds the amounts, remaining amounts, counts and user ids of a points and red-packet gift. It is
 * Parcelable, so it can be written to a Parcel and rebuilt from one.
 */
package com.selvovel.nuanxin

import android.os.Parcel
import android.os.Parcelable

//赠送积分、红包描述
data class BonusDescriptor(
    val score: Int,
    val shengyu_score: Int,
    val money: Float,
    val shengyu_money: Float,
    val num: Int,
    val shengyu_num: Int,
    val user_id: Int,
    val to_user_id: Int,
    val content: String,
    val createtime: Int,
    val id: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either order, or a
     * field's type, misaligns every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(score)
        parcel.writeInt(shengyu_score)
        parcel.writeFloat(money)
        parcel.writeFloat(shengyu_money)
        parcel.writeInt(num)
        parcel.writeInt(shengyu_num)
        parcel.writeInt(user_id)
        parcel.writeInt(to_user_id)
        parcel.writeString(content)
        parcel.writeInt(createtime)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds the static CREATOR field it needs to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<BonusDescriptor> {
        override fun createFromParcel(parcel: Parcel): BonusDescriptor {
            return BonusDescriptor(parcel)
        }

        override fun newArray(size: Int): Array<BonusDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
