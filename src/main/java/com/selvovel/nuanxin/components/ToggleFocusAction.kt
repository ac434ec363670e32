/*
 * Toggles following of the target user; targetInfo must already be loaded, or !! throws.
 */
package com.selvovel.nuanxin.components

internal class ToggleFocusAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.opToggleFocus.call(activity.targetInfo.value!!.id)
    }
}
