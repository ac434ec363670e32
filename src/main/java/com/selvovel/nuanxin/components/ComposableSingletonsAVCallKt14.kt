/*
 * Passes VerticalCompoundText the ic_call_hangup mipmap and a composable lambda, rather than a
 * string, that draws the ComposableSingletonsAVCallKt13 label.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

internal object ComposableSingletonsAVCallKt14 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalCompoundText(
            icon = R.mipmap.ic_call_hangup,
            text = { ComposableSingletonsAVCallKt13() },
        )
    }
}
