/*
 * Passes the Boolean switch value unchanged to the activity's opToggleVideoCall.
 */
package com.selvovel.nuanxin.components

class ToggleVideoCall(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.opToggleVideoCall.call(it)
    }
}
