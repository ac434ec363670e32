package com.selvovel.nuanxin.api

/**
 * 守护关系信息
 */
data class Guardian(
    val id: Int,
    val user_id: Int,
    val shouhu_user_id: Int,
    val num: Int,
    val to_user_info: SocialUser? = null
)
