/*
 * Each comment can nest its replies in huifu_list as another DynamicCommentData, so comments form
 * a tree.
 */
package com.selvovel.nuanxin.api

/**
 * Unlike in Dynamic, user_info here cannot be null.
 */
data class DynamicComment(
    val id: Int,
    val dongtai_id: Int,
    val user_id: Int,
    val is_benren: Int,
    val content: String,
    val dongtaipinglun_fid: Int,
    val dianzan_num: Int,
    val is_dianzan: Int,
    val createtime: Int,
    val user_info: SocialUser,
    val huifu_list: DynamicCommentData? = null
)
