/*
 * Wraps a single list of UserReceivedGift entries.
 */
package com.selvovel.nuanxin.api

data class UserReceivedGiftList(
    val data: List<UserReceivedGift>
)
