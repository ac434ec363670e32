/*
 * Composable callable that renders one decoration item through RenderDecorationItem, binding the
 * optional send and use handlers to this item as zero-argument actions.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.IDecorationItem

internal class DecorationItemContent(
    private val item: IDecorationItem,
    private val available: Boolean,
    private val onSend: ((IDecorationItem) -> Unit)?,
    private val onUse: ((IDecorationItem) -> Unit)?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Full width with aspect ratio 1 makes each cell square, so a cell 120 wide is also 120
        // tall.
        val modifier = Modifier.fillMaxWidth().aspectRatio(1F)
        RenderDecorationItem(modifier, item, available, item.checked(), SendDecorationItemAction(onSend, item), UseDecorationItemAction(onUse, item))
    }
}
