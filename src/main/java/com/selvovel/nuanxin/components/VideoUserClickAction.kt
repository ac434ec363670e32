/*
 * Binds one user to a click callback, so it can run as a no-argument action.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private class VideoUserClickAction(private val onUserClicked: (SocialUser) -> Unit, private val v: SocialUser) : () -> Unit {
    override fun invoke() = onUserClicked(v)
}
