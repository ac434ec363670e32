/*
 * Builds the recharge row of a lazy grid as five items, in order. The first four are fixed
 * singleton cells. The fifth is VideoCallingRechargeImage, wrapped as a composable lambda keyed to
 * its trace key and capturing onRecharge.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance

internal class VideoCallingRechargeContent(
    private val onRecharge: (() -> Unit)?
) : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        gridScope.item(content = `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_14$app_miliaoRelease`())
        gridScope.item(content = `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_15$app_miliaoRelease`())
        gridScope.item(content = `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_16$app_miliaoRelease`())
        gridScope.item(content = `ComposableSingletons$AVCallKt`.INSTANCE.`getLambda_17$app_miliaoRelease`())
        // The fifth cell is always added; whether it draws anything is decided inside
        // VideoCallingRechargeImage.
        gridScope.item(content = composableLambdaInstance(964345722, true, VideoCallingRechargeImage(onRecharge)))
    }
}
