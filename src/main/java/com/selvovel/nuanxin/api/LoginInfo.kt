/*
 * Holds a user's login result as one immutable record, with a required token and numeric id and
 * many optional profile, setting and price fields that mostly default to null or zero. Its one
 * method derives a display id from the userziduan attribute list, falling back on the numeric id.
 */
package com.selvovel.nuanxin.api

import com.selvovel.nuanxin.utils.ensure

/**
 * As a data class, equality and copy cover every constructor field, so copy can change single
 * fields while keeping the rest; is_xinren alone defaults to 1.
 */
data class LoginInfo(
    val token: String,
    val id: Int,
    val nickname: String? = null,
    val mobile: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val birthday: String? = null,
    val hunyin: Int? = null,
    val shengao: String? = null,
    val tizhong: String? = null,
    val is_gouche: Int? = null,
    val is_goufang: Int? = null,
    val zhiye: String? = null,
    val nianshouru: String? = null,
    val suozaidi_city: String? = null,
    val qinggan: String? = null,
    val real_name: String? = null,
    val jiaoyouxuanyan: String? = null,
    val shenfenzheng_no: String? = null,
    val level: Int = 0,
    val money: Float? = null,
    val score: Float? = null,
    val shiming_images: String? = null,
    val geren_xiangce_image_list: List<PersonImage>? = null,
    val geren_xiangce_video_list: List<PersonVideo>? = null,
    val user_caifu_level_info: UserMoneyInfo? = null,
    val is_xinren: Int = 1,
    val is_zhenren: Int = 0,
    val user_center_info: UserCenterInfo? = null,
    val vip_end_time_text: String? = null,
    val newmsg_switch: Int? = null,
    val yincang_weizhi_switch: Int? = null,
    val yincang_sendgift_switch: Int? = null,
    val yinshen_moshi: Int? = null,
    val is_open_msg_tuisong_voice: Int? = null,
    val user_voice: String? = null,
    val user_voice_shichang: Int = 0,
    val yuyin_price: Float = 0f,
    val shipin_price: Float = 0f,
    val is_yuyin: Int = 0,
    val is_shipin: Int = 0,
    val userziduan: List<UserAttr>? = null
){
    fun prettyId(): String?{
        // Both candidates go to ensure, which decides the result; when userziduan is null or has
        // no match, the first argument is null.
        return ensure(
            userziduan?.firstOrNull {
                // Only the first entry with this exact key counts, so later duplicates are
                // ignored.
                it.key == "vip_lianghao"
            }?.value,
            id.toString(),
        )
    }
}
