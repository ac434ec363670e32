/*
 * Returns a lambda that, only when invoked, forwards to V3GiftWallActivity with the user's id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.SocialUser

fun OpenGiftWallAction(context: Context, user: SocialUser): () -> Unit = {
    V3GiftWallActivity.forward(context, user.id)
}
