package com.selvovel.nuanxin.api

/**
 * 打招呼获取聊天对象信息
 */
data class HelloResp(
    val dazhaohu_content: String? = "hi...",
    val dazhaohu_user_list: List<SocialUser>? = emptyList()
)
