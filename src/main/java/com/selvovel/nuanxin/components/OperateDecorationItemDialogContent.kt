/*
 * Composable dialog body that gets the dialog id at call time and builds three actions from it for
 * OperateDecorationItemDialog: dismiss, buy and send.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.IDecorationItem

internal class OperateDecorationItemDialogContent(
    private val model: IDecorationItem,
    private val context: Context,
    private val onBuy: ((IDecorationItem) -> Unit)?,
    private val onSend: ((IDecorationItem) -> Unit)?,
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(id: Int) {
        // Buy and send each close this same dialog before calling their handler, so all three
        // actions share one id.
        OperateDecorationItemDialog(Modifier.fillMaxWidth(), model, HideDecorationDialogAction(context, id),
            BuyDecorationItemAction(context, id, onBuy, model), SendDecorationItemDialogAction(context, id, onSend, model))
    }
}
