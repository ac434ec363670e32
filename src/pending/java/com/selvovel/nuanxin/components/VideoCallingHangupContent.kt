/*
 * Builds the hang-up row of a lazy grid as three items, in order. The first two are fixed
 * singleton cells. The third is VideoCallingHangupButton, wrapped as a composable lambda that
 * captures onHangup.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance

internal class VideoCallingHangupContent(
    private val onHangup: (() -> Unit)?
) : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        gridScope.item(content = `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_18$app_miliaoRelease`())
        gridScope.item(content = `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_19$app_miliaoRelease`())
        gridScope.item(content = composableLambdaInstance(-1242699729, true, VideoCallingHangupButton(onHangup)))
    }
}
