/*
 * Composes the hang-up grid cell as a centered TouchableOpacity. Its click runs onHangup through a
 * remembered VideoCallingHangupClick. VideoCallingHangupContent adds this cell as the last grid
 * item, under the same key used here for tracing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import com.selvovel.nuanxin.TouchableOpacity

internal class VideoCallingHangupButton(
    private val onHangup: (() -> Unit)?
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        composer: Composer,
        i: Int
    ) {
        // With i = 16, masking by 0x51 gives 16, so a skipping composer jumps past the group. With
        // i = 17 the mask gives 17, so the cell always composes.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1242699729, i, -1, "com.selvovel.nuanxin.components.VideoCalling.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AVCall.kt:424)")
            }
            // Reuse the click handler until onHangup changes
            composer.startReplaceableGroup(371223557)
            // changedInstance compares by identity, so a new wrapper is built when a new onHangup
            // lambda arrives or the slot is empty on first composition. Otherwise the stored
            // wrapper is reused, and TouchableOpacity keeps the same onClick instance.
            val changedInstance = composer.changedInstance(onHangup)
            var remembered = composer.rememberedValue()
            if (changedInstance || remembered == Composer.Empty) {
                remembered = VideoCallingHangupClick(onHangup)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceableGroup()
            TouchableOpacity(null, Alignment.Companion.Center, onClick, false, `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_21$app_miliaoRelease`(), composer, 24624, 9)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
