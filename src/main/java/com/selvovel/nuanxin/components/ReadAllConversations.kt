/*
 * Marks all conversations read by calling opReadAllConversations with null as its argument.
 */
package com.selvovel.nuanxin.components

class ReadAllConversations(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.opReadAllConversations.call(null)
    }
}
