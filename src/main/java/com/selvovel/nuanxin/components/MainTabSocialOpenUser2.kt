/*
 * Callback that opens a user's home screen, forwarding just the user's id.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.api.SocialUser

class MainTabSocialOpenUser2(private val context: Context) : (SocialUser) -> Unit {
    override fun invoke(u: SocialUser) {
        UserHomeActivity.forward(context, u.id)
    }
}
