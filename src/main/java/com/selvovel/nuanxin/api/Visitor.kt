package com.selvovel.nuanxin.api

/**
 * createtime defaults to zero when absent; createtime_text and to_user_info may be null.
 */
data class Visitor(
    val id: Int,
    val user_id: Int,
    val to_user_id: Int,
    val createtime: Int = 0,
    val createtime_text: String? = null,
    val to_user_info: SocialUser? = null
)
