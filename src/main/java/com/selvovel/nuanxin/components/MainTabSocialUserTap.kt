/*
 * Binds one SocialUser to a click handler, so that a no-argument tap callback reports that exact
 * user when it fires.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

class MainTabSocialUserTap(
  private val onUserClicked: (SocialUser) -> Unit,
  private val item: SocialUser,
) : () -> Unit {
    override fun invoke() = onUserClicked(item)
}
