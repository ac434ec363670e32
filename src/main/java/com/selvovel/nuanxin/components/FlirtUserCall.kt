/*
 * Adapts a post into a no-argument callback that passes the post's user_id to the activity's
 * flirtUser operation.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class FlirtUserCall(
    private val activity: VideoDetailActivity,
    private val dynamic: Dynamic
) : () -> Unit {
    override fun invoke() {
        activity.flirtUser.call(dynamic.user_id)
    }
}
