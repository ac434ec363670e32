package com.selvovel.nuanxin.api

/**
 * 评价配置数据类
 */
data class ReviewConfig(
    /** 是否开启评价：0-关闭 1-开启 */
    val is_kaiqipingjia: Int,
    /** 正面评价列表 */
    val zhengmian_pingjia_enum: List<String>,
    /** 负面评价列表 */
    val fumian_pingjia_enum: List<String>,
    /** 最高评分 */
    val zuigao_pingfen: Int,
)
