/*
 * Holds a private callback that takes a UserReceivedGift and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.UserReceivedGift

private val userReceivedGiftIgnore: (UserReceivedGift) -> Unit = {}
