/*
 * Click handler that opens the home screen for the clicked user. It passes only the user's id with
 * the stored context.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.SocialUser

private class VideoUserHomeOpener6(private val context: Context) : (SocialUser) -> Unit {
    override fun invoke(u: SocialUser) {
        UserHomeActivity.forward(context, u.id)
    }
}
