/*
 * Groups is_shouhu, optional shouhu_info, score and time defaulting to zero, two texts and a
 * V3GuardOption list.
 */
package com.selvovel.nuanxin.api

data class V3CheckGuardianData(
    val is_shouhu: Int,
    val shouhu_info: CurrentGuardian? = null,
    val score: Int = 0,
    val time: Int = 0,
    val time_text: String,
    val content: String,
    val num_list: List<V3GuardOption>
)
