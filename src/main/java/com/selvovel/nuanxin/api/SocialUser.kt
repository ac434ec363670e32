/*
 * Holds one user's profile as an immutable data class and passes it between Android components
 * through a Parcel. The secondary constructor reads fields in exactly the order writeToParcel
 * writes them, so both lists must change together. CREATOR sends every unparcelling request
 * through that constructor. prettyId picks the identifier to display from the attribute list,
 * falling back to the numeric id.
 */
package com.selvovel.nuanxin.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Only id has no default, so a SocialUser can be built from an id alone. Nullable properties keep
 * "absent" apart from zero. The non-null ones have fixed defaults: is_dashan starts at 1, and the
 * prices start at 0F.
 */
data class SocialUser(
    val id: Int,
    val nickname: String? = null,
    val gender: Int? = null,
    val age: String? = null,
    val avatar: String? = null,
    val level: Int? = null,
    val birthday: String? = null,
    val hunyin: Int? = null,
    val is_shiming: Int? = null,
    val is_zhenren: Int? = null,
    val jiaoyouxuanyan: String? = null,
    val shengao: Float? = null,
    val tizhong: Float? = null,
    val zhiye: String? = null,
    val qinggan: String? = null,
    val nianshouru: String? = null,
    val suozaidi_city: String? = null,
    val location: String? = null,
    val score: Float? = null,
    val is_gouche: Int? = null,
    val is_goufang: Int? = null,
    val money: Float? = null,
    val status: String? = null,
    val is_zaixian: Int? = null,
    val is_guanzhu: Int = 0,
    val is_yinshen: Int = 0,
    val is_dashan: Int = 1,
    val hunyin_text: String? = null,
    val gender_text: String? = null,
    val createtime: String? = null,
    val createtime_text: String? = null,
    val logintime: String? = null,
    val yuyin_price: Float = 0F,
    val shipin_price: Float = 0F,
    val user_caifu_level_info: UserMoneyInfo? = null,
    val fufei_score: Int = 0,
    val user_voice: String? = null,
    val user_voice_shichang: Int = 0,
    val is_kefu: Int = 0,
    val is_kongxian: Int = 0,
    val jiedan_num: Int = 0,
    val fensi_num: Int = 0,
    val userziduan: List<UserAttr>? = null,
) : Parcelable {

    /**
     * Scans userziduan for the first entry whose key is "vip_lianghao" and returns its value. If
     * the list is null or has no match, it returns the id as a decimal string; for example, id
     * 1024 gives "1024". Only the first matching entry counts when keys repeat.
     */
    fun prettyId(): String {
        return userziduan?.firstOrNull { it.key == "vip_lianghao" }?.value ?: id.toString()
    }

    /**
     * Rebuilds a SocialUser by reading the parcel in the same order writeToParcel wrote it. A
     * skipped or reordered read would shift every later field onto the wrong value. A readValue
     * result of an unexpected type becomes null through the as? cast instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        nickname = parcel.readString(),
        gender = parcel.readValue(Int::class.java.classLoader) as? Int,
        age = parcel.readString(),
        avatar = parcel.readString(),
        level = parcel.readValue(Int::class.java.classLoader) as? Int,
        birthday = parcel.readString(),
        hunyin = parcel.readValue(Int::class.java.classLoader) as? Int,
        is_shiming = parcel.readValue(Int::class.java.classLoader) as? Int,
        is_zhenren = parcel.readValue(Int::class.java.classLoader) as? Int,
        jiaoyouxuanyan = parcel.readString(),
        shengao = parcel.readValue(Float::class.java.classLoader) as? Float,
        tizhong = parcel.readValue(Float::class.java.classLoader) as? Float,
        zhiye = parcel.readString(),
        qinggan = parcel.readString(),
        nianshouru = parcel.readString(),
        suozaidi_city = parcel.readString(),
        location = parcel.readString(),
        score = parcel.readValue(Float::class.java.classLoader) as? Float,
        is_gouche = parcel.readValue(Int::class.java.classLoader) as? Int,
        is_goufang = parcel.readValue(Int::class.java.classLoader) as? Int,
        money = parcel.readValue(Float::class.java.classLoader) as? Float,
        status = parcel.readString(),
        is_zaixian = parcel.readValue(Int::class.java.classLoader) as? Int,
        is_guanzhu = parcel.readInt(),
        is_yinshen = parcel.readInt(),
        is_dashan = parcel.readInt(),
        hunyin_text = parcel.readString(),
        gender_text = parcel.readString(),
        createtime = parcel.readString(),
        createtime_text = parcel.readString(),
        logintime = parcel.readString(),
        yuyin_price = parcel.readFloat(),
        shipin_price = parcel.readFloat(),
        user_caifu_level_info = parcel.readParcelable(UserMoneyInfo::class.java.classLoader),
        fufei_score = parcel.readInt(),
        user_voice = parcel.readString(),
        user_voice_shichang = parcel.readInt(),
        is_kefu = parcel.readInt(),
        is_kongxian = parcel.readInt(),
        jiedan_num = parcel.readInt(),
        fensi_num = parcel.readInt(),
        userziduan = parcel.createTypedArrayList(UserAttr.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nickname)
        // writeValue stores a type tag with the value, so a null Int or Float survives the trip.
        // The non-null fields use plain writeInt and writeFloat instead.
        parcel.writeValue(gender)
        parcel.writeString(age)
        parcel.writeString(avatar)
        parcel.writeValue(level)
        parcel.writeString(birthday)
        parcel.writeValue(hunyin)
        parcel.writeValue(is_shiming)
        parcel.writeValue(is_zhenren)
        parcel.writeString(jiaoyouxuanyan)
        parcel.writeValue(shengao)
        parcel.writeValue(tizhong)
        parcel.writeString(zhiye)
        parcel.writeString(qinggan)
        parcel.writeString(nianshouru)
        parcel.writeString(suozaidi_city)
        parcel.writeString(location)
        parcel.writeValue(score)
        parcel.writeValue(is_gouche)
        parcel.writeValue(is_goufang)
        parcel.writeValue(money)
        parcel.writeString(status)
        parcel.writeValue(is_zaixian)
        parcel.writeInt(is_guanzhu)
        parcel.writeInt(is_yinshen)
        parcel.writeInt(is_dashan)
        parcel.writeString(hunyin_text)
        parcel.writeString(gender_text)
        parcel.writeString(createtime)
        parcel.writeString(createtime_text)
        parcel.writeString(logintime)
        parcel.writeFloat(yuyin_price)
        parcel.writeFloat(shipin_price)
        // The nested UserMoneyInfo is written with the same flags. The constructor reads it back
        // with UserMoneyInfo's class loader, and a null here comes back as null.
        parcel.writeParcelable(user_caifu_level_info, flags)
        parcel.writeInt(fufei_score)
        parcel.writeString(user_voice)
        parcel.writeInt(user_voice_shichang)
        parcel.writeInt(is_kefu)
        parcel.writeInt(is_kongxian)
        parcel.writeInt(jiedan_num)
        parcel.writeInt(fensi_num)
        // writeTypedList writes a null list as a marker. createTypedArrayList then returns null
        // for that marker, so a null userziduan stays null rather than becoming an empty list.
        parcel.writeTypedList(userziduan)
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field. The Android framework
     * looks up that field to find the factory when it unparcels a SocialUser.
     */
    companion object CREATOR : Parcelable.Creator<SocialUser> {
        override fun createFromParcel(parcel: Parcel): SocialUser {
            return SocialUser(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<SocialUser?> {
            return arrayOfNulls(size)
        }
    }
}
