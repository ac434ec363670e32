/*
 * Keyframe setup for an Int animation that counts down over one 999ms cycle.
 */
package com.selvovel.nuanxin.components

import androidx.compose.animation.core.KeyframesSpec

internal object KeyframeDrawableFrame : (KeyframesSpec.KeyframesSpecConfig<Int>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Int>) {
        config.apply {
            durationMillis = 999
            // The value reaches 2 at 333ms, 1 at 666ms and 0 at 999ms, in three equal steps.
            2 at 333
            1 at 666
            0 at 999
        }
    }
}
