/*
 * Opens a user's home screen by passing the context and the user's id to UserHomeActivity.forward.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.SocialUser

class MainTabSocialOpenUser2(private val context: Context) : (SocialUser) -> Unit {
    override fun invoke(u: SocialUser) = UserHomeActivity.forward(context, u.id)
}
