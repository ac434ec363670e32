/*
 * A lazy-list item content lambda that renders one sign-in card by index: it looks up the item,
 * builds a click handler for it and passes that handler with a label to TouchableOpacity. The
 * selected-item state is shared by the click handler and the label.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.SignItem

class SignInCardItemContent(
    private val items: List<SignItem>,
    private val allowMakeUp: Boolean,
    private val today: String,
    private val theSelectedItem: MutableState<SignItem?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemsIndexed: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this lookup throws.
        val theItem = items[index]
        // The click handler is rebuilt only when the item changes.
        val theNextClickHandler = remember(theItem) {
            ItemClickHandler(allowMakeUp, theItem, today, theSelectedItem)
        }
        TouchableOpacity(
            onClick = theNextClickHandler,
            contentText = ItemLabelContent(index, theItem, theSelectedItem),
        )
    }
}
