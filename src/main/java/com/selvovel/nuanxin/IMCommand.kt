/*
 * Holds one instant-messaging command as an immutable value with a required type and id.
 */
package com.selvovel.nuanxin

/**
 * Only type and id lack defaults; weidu_num falls back to 0, all other fields to null.
 */
data class IMCommand(
    val type: String, // 消息类型
    val text: String? = null,
    val image: String? = null,
    val yuyin: String? = null,
    val video: String? = null,
    val gift_id: String? = null,
    val gift_name: String? = null,
    val gift_num: String? = null,
    val gift_icon_image: String? = null,
    val gift_donghua_image: String? = null,
    val weidu_num:Int = 0,
    val user_id: Int? = null,
    val to_user_id: Int? = null,
    val im_userguanxi_id: Int? = null,
    val tonghua_id: Int? = null,
    val extend: Any? = null,
    val id: Int
)
