/*
 * Returns a lambda that, only when invoked, forwards to UserGuardiansActivity with the user's id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.SocialUser

fun OpenGuardiansAction(context: Context, user: SocialUser): () -> Unit = {
    UserGuardiansActivity.forward(context, user.id)
}
