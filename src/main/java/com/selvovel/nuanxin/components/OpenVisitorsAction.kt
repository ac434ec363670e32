/*
 * Returns a lambda that, only when invoked, forwards to UserVisitorsActivity with the user's id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.SocialUser

fun OpenVisitorsAction(context: Context, user: SocialUser): () -> Unit = {
    UserVisitorsActivity.forward(context, user.id)
}
