/*
 * Takes a FastMatchResult and an id, then passes the activity, that id, the result's tonghua_id
 * and the target's user_info to CallerActivity.call.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.FastMatchResult

class FastCallCallback(private val activity: MainActivity) : (FastMatchResult, Int) -> Unit {
    override fun invoke(r: FastMatchResult, id: Int) {
        CallerActivity.call(activity, id, r.callResult.tonghua_id, r.target.user_info)
    }
}
