/*
 * Returns a lambda that, only when invoked, forwards to UserVisionsActivity with the user's id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.SocialUser

fun OpenVisionsAction(context: Context, user: SocialUser): () -> Unit = {
    UserVisionsActivity.forward(context, user.id)
}
