/*
 * Sends a chosen popup menu entry to its handler by the entry's id.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.ThePopupMenu

internal class ChatMessagePopupMenuAction(
    private val onRevoke: (() -> Unit)?,
    private val onDelete: (() -> Unit)?,
) : (ThePopupMenu) -> Unit {
    override fun invoke(menu: ThePopupMenu) {
        // Id 0 revokes and id 1 deletes; any other id, or a null handler, is ignored.
        when (menu.id) {
            0 -> onRevoke?.invoke()
            1 -> onDelete?.invoke()
        }
    }
}
