/*
 * Zero-argument callback that passes its item to the optional use handler and does nothing when
 * that handler is null.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.IDecorationItem

internal class UseDecorationItemAction(
    private val onUse: ((IDecorationItem) -> Unit)?,
    private val item: IDecorationItem,
) : () -> Unit {
    override fun invoke() {
        onUse?.invoke(item)
    }
}
