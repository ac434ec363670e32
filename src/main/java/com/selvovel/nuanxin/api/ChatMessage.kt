/*
 * Wraps a ChatContent with ids and timing; only id and content lack defaults.
 */
package com.selvovel.nuanxin.api

data class ChatMessage(
    val id: Int,
    val user_id: Int = 0,
    val to_user_id: Int = 0,
    val group_id: Int = 0,
    val type: Int = 0,
    val status: Int = 0,
    val createtime: Int = 0,
    val createtime_text: String = "",
    val content: ChatContent
)
