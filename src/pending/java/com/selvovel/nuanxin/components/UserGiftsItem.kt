package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.UserReceivedGift
import com.selvovel.nuanxin.api.UserReceivedGiftList
import kotlin.jvm.internal.Lambda

internal class UserGiftsItem(
    private val gifts: UserReceivedGiftList,
    private val onSendGift: (UserReceivedGift) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit>,
    Lambda<Unit>(3) {
    /**
     * Lazy list item for the received-gifts section. It follows the same spacer-then-content
     * layout as the intimacy rank item.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit {
        // The item is recomposed only if its mask shows a change or the composer cannot skip.
        if ((changed and 0b01010001 != 0b00010000 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2102127936,
                    changed,
                    -1,
                    "com.selvovel.nuanxin.components.UserHomeActivityBody.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UserHomeActivity.kt:703)"
                )
            }
            VSpacer(12.dp, composer, 6, 0)
            // onSendGift is passed through as given. This item never calls it itself.
            UserReceivedGifts(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, 0.dp),
                gifts,
                onSendGift,
                composer,
                70,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Unchanged input keeps the prior gifts output.
            composer.skipToGroupEnd()
        }
    }
}
