package com.selvovel.nuanxin.api

/**
 * 获取红包奖励结果
 */
data class FetchBonusResult(
    val user_id: Int,
    val hongbao_id: Int,
    val score: Int,
    val money: Float,
    val id: Int
)
