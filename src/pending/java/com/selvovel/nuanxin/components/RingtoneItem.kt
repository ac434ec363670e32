/*
 * Grid cell for the ringtone toggle, a centered pressable area that sends presses through
 * RingtoneClick to the optional callback and shows RingtoneIcon for the current flag.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.selvovel.nuanxin.TouchableOpacity

class RingtoneItem(private val onRingtone: (() -> Unit)?, private val ringtone: Boolean) :
    @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope) {
        TouchableOpacity(
            contentAlignment = Alignment.Center,
            onPress = remember(onRingtone) { RingtoneClick(onRingtone) }
        ) {
            // RingtoneIcon is rebuilt on every recomposition, so a changed flag updates both the
            // icon and the label.
            RingtoneIcon(ringtone)()
        }
    }
}
