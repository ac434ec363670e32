package com.selvovel.nuanxin.api

/**
 * 隐私设置数据类
 */
data class PrivacySettings(
    /** 新消息通知：0-关闭 1-开启 */
    val newmsg_switch: Int = 1,
    /** 消息推送提示音：0-关闭 1-开启 */
    val is_open_msg_tuisong_voice: Int = 1,
    /** 隐藏位置：0-关闭 1-开启 */
    val yincang_weizhi_switch: Int = 0,
    /** 隐藏礼物：0-关闭 1-开启 */
    val yincang_sendgift_switch: Int = 0,
    /** 隐身模式 */
    val yinshen_moshi: Int = 0,
)
