/*
 * Grid cell for muting, a centered pressable area whose press goes through MuteClick to the
 * optional mute callback and whose content is MuteIconText for the given icon.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.selvovel.nuanxin.TouchableOpacity

class MuteItem(private val onMute: (() -> Unit)?, private val iconMute: Int) :
    @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope) {
        TouchableOpacity(
            contentAlignment = Alignment.Center,
            onPress = remember(onMute) { MuteClick(onMute) }
        ) {
            MuteIconText(iconMute)()
        }
    }
}
