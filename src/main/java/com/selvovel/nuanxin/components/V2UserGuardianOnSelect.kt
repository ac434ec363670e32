/*
 * A callback that takes a SocialUser; invoking it has no effect.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object V2UserGuardianOnSelect : Function1<SocialUser, Unit> {
    override fun invoke(it: SocialUser) {
    }
}
