/*
 * Zero-argument callback that passes its item to the optional send handler and does nothing when
 * that handler is null.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.IDecorationItem

internal class SendDecorationItemAction(
    private val onSend: ((IDecorationItem) -> Unit)?,
    private val item: IDecorationItem,
) : () -> Unit {
    override fun invoke() {
        onSend?.invoke(item)
    }
}
