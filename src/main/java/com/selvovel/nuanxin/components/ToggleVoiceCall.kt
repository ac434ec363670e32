/*
 * Passes the Boolean switch value unchanged to the activity's opToggleVoiceCall.
 */
package com.selvovel.nuanxin.components

class ToggleVoiceCall(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.opToggleVoiceCall.call(it)
    }
}
