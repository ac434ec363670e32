/*
 * Callback that raises the activity's modifications counter by one on each call.
 */
package com.selvovel.nuanxin.components

internal class IncrementModifications(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.modifications.intValue++
    }
}
