/*
 * A conversation row that can be parcelled, so it can travel in an Intent or a Bundle. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order with matching types.
 * A field added to one must be added to the other at the same position, or every field after it is
 * read wrongly.
 */
package com.selvovel.nuanxin.api

import android.os.Parcel
import android.os.Parcelable

/**
 * My conversation with another user (one row per owner): /api/im/list, /api/im/getuserguanxi.
 */
data class Conversation(
    val id: Int,
    val user_id: Int = 0,
    val to_user_id: Int = 0,
    val nickname: String? = null,
    val avatar: String? = null,
    val to_user_level: Int = 0,
    val userziduan: List<UserAttr>? = null,
    val qinmidu: Float = 0f,
    val is_top: Int = 0,
    val weidu_num: Int = 0,
    val system_type: Int = 1,
    val new_msg_content: String? = null,
    val updatetime_text: String? = null,
) : Parcelable {
    /**
     * createTypedArrayList gives null when a null list was written, which fits the nullable
     * userziduan; the nullable strings also come back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createTypedArrayList(UserAttr.CREATOR),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(user_id)
        parcel.writeInt(to_user_id)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeInt(to_user_level)
        parcel.writeTypedList(userziduan)
        parcel.writeFloat(qinmidu)
        parcel.writeInt(is_top)
        parcel.writeInt(weidu_num)
        parcel.writeInt(system_type)
        parcel.writeString(new_msg_content)
        parcel.writeString(updatetime_text)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, which is the name Android's Parcelable loading looks for;
     * the list items are rebuilt through UserAttr.CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation = Conversation(parcel)

        override fun newArray(size: Int): Array<Conversation?> = arrayOfNulls(size)
    }
}
