/*
 * Starts CallerActivity from the stored activity with call kind 2, the result's tonghua_id and the
 * chosen user.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CallResult
import com.selvovel.nuanxin.api.SocialUser

class VideoCallLauncher(private val activity: MainActivity) : (CallResult, SocialUser) -> Unit {
    override fun invoke(r: CallResult, p: SocialUser) {
        CallerActivity.call(activity, 2, r.tonghua_id, p)
    }
}
