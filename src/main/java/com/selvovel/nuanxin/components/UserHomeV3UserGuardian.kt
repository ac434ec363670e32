/*
 * Takes a SocialUser and performs no action, returning Unit immediately.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object UserHomeV3UserGuardian : (SocialUser) -> Unit {
  override fun invoke(user: SocialUser) {
    // no-op
  }
}
