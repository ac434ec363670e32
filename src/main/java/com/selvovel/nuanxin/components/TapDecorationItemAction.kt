package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.IDecorationItem

/**
 * Click handler that forwards a tap on a decoration item only while that item is unavailable.
 */
internal class TapDecorationItemAction(
    private val available: Boolean,
    private val tapItem: (IDecorationItem) -> Unit,
    private val item: IDecorationItem,
) : () -> Unit {
    override fun invoke() {
        // Taps are only forwarded for items that are not available yet.
        if (!available) {
            tapItem.invoke(item)
        }
    }
}
