/*
 * A callback that passes a clicked SocialUser's id, with the held context, to
 * UserHomeActivity.forward.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.api.SocialUser

internal class V0311MainTabSocialForwardUser1(private val context: Context) : (SocialUser) -> Unit {
    override fun invoke(u: SocialUser) {
        UserHomeActivity.forward(context, u.id)
    }
}
