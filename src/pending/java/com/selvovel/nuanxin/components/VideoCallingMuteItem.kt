/*
 * Composes the mute grid cell as a centered TouchableOpacity. Its click runs onMute through a
 * remembered VideoCallingMuteClick. Its content is a VideoCallingMuteIconText built here from
 * iconMute, not taken from a singleton.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import com.selvovel.nuanxin.TouchableOpacity

internal class VideoCallingMuteItem(
    private val onMute: (() -> Unit)?,
    private val iconMute: Int
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyGridItemScope,
        composer: Composer,
        i: Int
    ) {
        // This is the same skip test the other grid cells use: i = 16 masks by 0x51 to 16, and the
        // cell is skipped only when the composer allows it.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-710189969, i, -1, "com.selvovel.nuanxin.components.VideoCalling.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AVCall.kt:461)")
            }
            // Reuse the click handler until onMute changes
            composer.startReplaceableGroup(-907955153)
            // A new wrapper is stored when a new onMute instance arrives or on first composition,
            // when the slot is empty. Otherwise the earlier wrapper is reused.
            val changedInstance = composer.changedInstance(onMute)
            var remembered = composer.rememberedValue()
            if (changedInstance || remembered == Composer.Empty) {
                remembered = VideoCallingMuteClick(onMute)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceableGroup()
            // The key given to composableLambda matches the trace key inside
            // VideoCallingMuteIconText. Each pass hands it a new instance that captures the
            // current iconMute.
            TouchableOpacity(null, Alignment.Companion.Center, onClick, false, composableLambda(
                composer,
                -1746948494,
                true,
                VideoCallingMuteIconText(iconMute)
            ), composer, 24624, 9)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
