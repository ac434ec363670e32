package com.selvovel.nuanxin.components

/**
 * Exp: 腾讯云音视频 TRTC 预设的美颜信息
 *
 */
data class TRTCBeautySettings(
    val beautyStyle: Int = 0,
    val beautyLevel: Int = 5,
    val whitenessLevel: Int = 5,
    val ruddyLevel: Int = 5,
    val filterName: String = "langman"
)
