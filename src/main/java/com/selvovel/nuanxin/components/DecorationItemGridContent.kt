/*
 * Composable grid cell that looks up the item at the given index and wraps its rendering in a
 * TouchableOpacity whose click goes to TapDecorationItemAction.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.IDecorationItem

class DecorationItemGridContent(
    private val items: List<Any?>,
    private val available: Boolean,
    private val tapItem: (IDecorationItem) -> Unit,
    private val onSend: ((IDecorationItem) -> Unit)?,
    private val onUse: ((IDecorationItem) -> Unit)?,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // A null entry, or one that is not an IDecorationItem, makes this cast throw.
        val item = items[index] as IDecorationItem
        TouchableOpacity(onClick = TapDecorationItemAction(available, tapItem, item), content = DecorationItemContent(item, available, onSend, onUse))
    }
}
