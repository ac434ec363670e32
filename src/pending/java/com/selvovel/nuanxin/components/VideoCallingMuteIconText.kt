/*
 * Composes the mute button's label as a VerticalCompoundText that shows the iconMute resource with
 * fixed singleton content. VideoCallingMuteItem uses an instance of this class as the button
 * content, under the same key used here for tracing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.selvovel.nuanxin.VerticalCompoundText

internal class VideoCallingMuteIconText(
    private val iconMute: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        // For i = 2, i and 11 is 2, so a skipping composer jumps to the group end. Any other
        // masked value, or a composer that is not skipping, composes the label.
        if ((i and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1746948494, i, -1, "com.selvovel.nuanxin.components.VideoCalling.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AVCall.kt:465)")
            }
            VerticalCompoundText(null, iconMute, 0, null, `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_26$app_miliaoRelease`(), composer, 24576, 13)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
