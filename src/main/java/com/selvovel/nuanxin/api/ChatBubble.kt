/*
 * Holds id, name, src and a Float price, shaped like ChatAvatarBox.
 */
package com.selvovel.nuanxin.api

data class ChatBubble(
    val id: Int,
    val name: String,
    val src: String,
    val price: Float,
)
