/*
 * Holds a private callback that takes a SocialUser and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private val socialUserIgnore: (SocialUser) -> Unit = {}
