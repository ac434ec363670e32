/*
 * Composes one grid cell whose button depends on whether a mini chat conversation exists. If it
 * does, a tap toggles the shared inputMode flag through VideoCallingInputModeToggle. Otherwise a
 * tap calls onModifyBeautySettings through VideoCallingBeautyClick. Each branch has its own
 * singleton content and remembers its handler inside two nested replaceable groups, which must
 * open and close in matching pairs.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Conversation

internal class VideoCallingToolItem(
    private val miniChatConversation: Conversation?,
    private val inputMode: MutableState<Boolean>,
    private val onModifyBeautySettings: (() -> Unit)?
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyGridItemScope,
        composer: Composer,
        i: Int
    ) {
        // For i = 16, i and 0x51 is 16, so a skipping composer skips the cell. For i = 17 the mask
        // gives 17, so the cell is composed.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-207215752, i, -1, "com.selvovel.nuanxin.components.VideoCalling.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AVCall.kt:440)")
            }
            // With a mini chat the button toggles text input, otherwise it opens beauty settings
            if (miniChatConversation != null) {
                // Each branch opens its outer group with its own key. Flipping between branches
                // therefore drops the other branch's remembered handler instead of reusing it.
                composer.startReplaceableGroup(-907955963)
                composer.startReplaceableGroup(-907955861)
                // changed compares inputMode by equality, while the other branch uses
                // changedInstance. As long as the same state object comes in, the stored toggle is
                // kept.
                val changed = composer.changed(inputMode)
                var remembered = composer.rememberedValue()
                if (changed || remembered == Composer.Empty) {
                    remembered = VideoCallingInputModeToggle(inputMode)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceableGroup()
                TouchableOpacity(null, Alignment.Companion.Center, onClick, false, `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_23$app_miliaoRelease`(), composer, 24624, 9)
                // Closing the outer branch group after the button keeps the button's slots inside
                // that branch.
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-907955615)
                composer.startReplaceableGroup(-907955513)
                // A new VideoCallingBeautyClick is created when a new onModifyBeautySettings
                // instance arrives or the slot is empty.
                val changedInstance = composer.changedInstance(onModifyBeautySettings)
                var remembered = composer.rememberedValue()
                if (changedInstance || remembered == Composer.Empty) {
                    remembered = VideoCallingBeautyClick(onModifyBeautySettings)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceableGroup()
                TouchableOpacity(null, Alignment.Companion.Center, onClick, false, `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_25$app_miliaoRelease`(), composer, 24624, 9)
                composer.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
