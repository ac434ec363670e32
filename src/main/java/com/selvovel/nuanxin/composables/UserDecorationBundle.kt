/*
 * Holds a user's chat bubble and an optional avatar-frame value.
 */
package com.selvovel.nuanxin.composables

import com.selvovel.nuanxin.components.Bubble

data class UserDecorationBundle(
    val bubble: Bubble,
    val avatarBox: String? = null,
)
