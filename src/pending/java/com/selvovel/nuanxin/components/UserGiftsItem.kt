package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.UserReceivedGift
import com.selvovel.nuanxin.api.UserReceivedGiftList

/**
 * Lazy list item for the received-gifts section. It follows the same spacer-then-content
 * layout as the intimacy rank item.
 */
@Composable
internal fun LazyItemScope.UserGiftsItem(
    gifts: UserReceivedGiftList,
    onSendGift: (UserReceivedGift) -> Unit
) {
    VSpacer(12.dp)
    // onSendGift is passed through as given. This item never calls it itself.
    UserReceivedGifts(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, 0.dp),
        gifts,
        onSendGift
    )
}
