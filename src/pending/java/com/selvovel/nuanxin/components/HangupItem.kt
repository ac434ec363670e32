/*
 * Grid cell for hanging up, a centered pressable area that shows AVCall and calls onHangup on
 * press.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import com.selvovel.nuanxin.TouchableOpacity

class HangupItem(private val onHangup: () -> Unit) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope) {
        // The callback here is non-null, so it goes straight to onPress with no wrapper or
        // remember.
        TouchableOpacity(
            contentAlignment = Alignment.Center,
            onPress = onHangup
        ) {
            AVCall()
        }
    }
}
