/*
 * Forwards a chosen popup entry to a callback by matching its title text exactly. Titles listed
 * together in one branch share a single callback.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.ThePopupMenu

class PopupMenuSelectionHandler(
    private val onReportUser: () -> Unit,
    private val onBlackingUser: () -> Unit,
    private val onToggleFocusOnUser: () -> Unit,
    private val onHiddenToUser: () -> Unit,
    private val onSetRemarkName: () -> Unit,
) : Function1<ThePopupMenu, Unit> {
    override fun invoke(it: ThePopupMenu) {
        // A title that matches no branch is silently ignored.
        when (it.title) {
            "\u4e3e\u62a5" -> onReportUser()
            "\u5173\u6ce8", "\u53d6\u6d88\u5173\u6ce8" -> onToggleFocusOnUser()
            "\u62c9\u9ed1", "\u53d6\u6d88\u62c9\u9ed1" -> onBlackingUser()
            "\u5bf9TA\u9690\u8eab", "\u4e0d\u5bf9TA\u9690\u8eab" -> onHiddenToUser()
            "\u8bbe\u7f6e\u5907\u6ce8" -> onSetRemarkName()
        }
    }
}
