/*
 * Grid cell for sending a gift, a centered pressable area that forwards presses through
 * SendGiftClick to the optional callback and shows SendGift.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.selvovel.nuanxin.TouchableOpacity

class SendGiftItem(private val onSendGift: (() -> Unit)?) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope) {
        TouchableOpacity(
            contentAlignment = Alignment.Center,
            onPress = remember(onSendGift) { SendGiftClick(onSendGift) }
        ) {
            SendGift()
        }
    }
}
