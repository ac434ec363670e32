/*
 * Turns an optional avatar tap callback into a plain lambda that does nothing when the callback is
 * null.
 */
package com.selvovel.nuanxin.components

// 头像点击事件
internal class ChatMessageAvatarTap(
    private val onAvatarTapped: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onAvatarTapped?.invoke()
    }
}
