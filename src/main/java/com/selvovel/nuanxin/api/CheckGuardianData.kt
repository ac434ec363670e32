/*
 * Carries is_shouhu with an optional CurrentGuardian, defaulting to null, plus score and time.
 */
package com.selvovel.nuanxin.api

data class CheckGuardianData(
    val is_shouhu: Int,
    val shouhu_info: CurrentGuardian? = null,
    val score: Int = 0,
    val time: Int = 0,
    val time_text: String,
    val content: String
)
