/*
 * Zero-argument callback that closes the dialog with the stored id through hideDialog, then passes
 * the item to the optional buy handler.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.IDecorationItem
import com.selvovel.nuanxin.utils.hideDialog

internal class BuyDecorationItemAction(
    private val context: Context,
    private val id: Int,
    private val onBuy: ((IDecorationItem) -> Unit)?,
    private val model: IDecorationItem,
) : () -> Unit {
    override fun invoke() {
        context.hideDialog(id)
        onBuy?.invoke(model)
    }
}
