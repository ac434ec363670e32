package com.selvovel.nuanxin.api

/**
 * 相关用户数据类
 */
data class RelatedUser(
    /** 来源用户ID */
    val user_id: Int,
    /** 目标用户ID */
    val to_user_id: Int,
    /** 目标用户信息 */
    val to_user_info: SocialUser? = null,
    /** 次数 */
    val count: Int = 0,
    /** 创建时间 */
    val createtime_text: String,
)
