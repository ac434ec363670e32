/*
 * Adapts a post into a no-argument callback that opens UserHomeActivity for that post's user_id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.Dynamic

internal class OpenUserHome(private val context: Context, private val dynamic: Dynamic) :
    Function0<Unit> {
    override fun invoke() {
        UserHomeActivity.forward(context, dynamic.user_id)
    }
}
