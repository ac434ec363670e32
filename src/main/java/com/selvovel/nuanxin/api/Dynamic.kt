/*
 * Holds one list item with its text, counters and images, and can embed its comments through
 * DynamicCommentData.
 */
package com.selvovel.nuanxin.api

/**
 * Only id, user_id and content lack defaults, so every other field falls back to null, zero, an
 * empty string or an empty list; images_arr can still be null.
 */
data class Dynamic(
    val id: Int,
    val user_info: SocialUser? = null,
    val user_id: Int,
    val huati_id: Int = 0,
    val content: String,
    val shipin_fengmian_image: String? = null,
    val dianzan_num: Int = 0,
    val pinglun_num: Int = 0,
    val liulan_num: Int = 0,
    val fenxiang_num: Int = 0,
    val images_arr: List<String>? = emptyList(),
    val pinglun_list: DynamicCommentData? = null,
    val createtime_text: String = "",
    val is_dianzan: Int = 0,
    val is_guanzhu: Int = 0
)
