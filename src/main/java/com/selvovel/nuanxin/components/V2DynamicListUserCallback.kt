/*
 * A callback taking a SocialUser that ignores it and does nothing.
 */
package com.selvovel.nuanxin.components

object V2DynamicListUserCallback : Function1<com.selvovel.nuanxin.api.SocialUser, kotlin.Unit> {
    override fun invoke(p1: com.selvovel.nuanxin.api.SocialUser) {
    }
}
