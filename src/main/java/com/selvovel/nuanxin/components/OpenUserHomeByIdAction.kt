/*
 * Opens the user home screen for whatever user id it receives.
 */
package com.selvovel.nuanxin.components

internal class OpenUserHomeByIdAction(private val activity: ChatActivity) : (Int) -> Unit {
    override fun invoke(id: Int) {
        UserHomeActivity.forward(activity, id)
    }
}
