/*
 * Turns a Dynamic into a flirt request by passing its user_id to the activity's opFlirtUser.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

class DynamicFlirtCall(private val activity: MainActivity) : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) {
        activity.opFlirtUser.call(dynamic.user_id)
    }
}
