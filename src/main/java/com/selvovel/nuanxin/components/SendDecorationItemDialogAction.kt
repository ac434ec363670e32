/*
 * Closes the dialog with the given id through hideDialog, then passes the item to the optional
 * send handler, so a null handler still leaves the dialog closed.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.IDecorationItem
import com.selvovel.nuanxin.utils.hideDialog

internal class SendDecorationItemDialogAction(
    private val context: Context,
    private val id: Int,
    private val onSend: ((IDecorationItem) -> Unit)?,
    private val model: IDecorationItem,
) : () -> Unit {
    override fun invoke() {
        context.hideDialog(id)
        onSend?.invoke(model)
    }
}
