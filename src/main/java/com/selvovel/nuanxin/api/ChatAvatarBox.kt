/*
 * Holds id, name, src and a Float price, shaped like ChatBubble.
 */
package com.selvovel.nuanxin.api

data class ChatAvatarBox(
    val id: Int,
    val name: String,
    val src: String,
    val price: Float,
)
