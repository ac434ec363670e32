/*
 * Holds a user-click handler that ignores the user it is given.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private val MainTabSocialUserClickNoOp: (SocialUser) -> Unit = {}
