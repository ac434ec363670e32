/*
 * Starts a video call with a Dynamic's author by passing its user_info to the activity's
 * opVideoCall.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

class DynamicVideoCall(private val activity: MainActivity) : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) {
        // A Dynamic without user_info is skipped and triggers no call.
        dynamic.user_info?.let {
            activity.opVideoCall.call(it)
        }
    }
}
