/*
 * Wraps finishing the chat activity as a no-argument callback.
 */
package com.selvovel.nuanxin.components

internal class FinishActivityAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
