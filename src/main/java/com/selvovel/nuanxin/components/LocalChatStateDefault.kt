/*
 * Supplies null when no LocalChatState is given.
 */
package com.selvovel.nuanxin.components

internal object LocalChatStateDefault : () -> LocalChatState? {
    override fun invoke(): LocalChatState? = null
}
