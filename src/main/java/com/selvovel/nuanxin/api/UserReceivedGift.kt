/*
 * Immutable record of a gift with id, name, icon string and count.
 */
package com.selvovel.nuanxin.api

data class UserReceivedGift(
    val id: Int,
    val gift_name: String,
    val gift_icon_image: String,
    val num: Int
)
