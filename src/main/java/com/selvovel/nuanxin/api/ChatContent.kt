/*
 * Holds a chat message's payload: type and to_user_id are required, and every other field is
 * nullable and defaults to null.
 */
package com.selvovel.nuanxin.api

/**
 * gift_num is a String, not a number.
 */
data class ChatContent(
    val type: Int,
    val to_user_id: Int,
    val text: String? = null,
    val image: String? = null,
    val video: String? = null,
    val yuyin: String? = null,
    val yuyinshichang: String? = null,
    val gift_id: String? = null,
    val gift_name: String? = null,
    val gift_num: String? = null,
    val gift_icon_image: String? = null,
    val gift_donghua_image: String? = null
)
