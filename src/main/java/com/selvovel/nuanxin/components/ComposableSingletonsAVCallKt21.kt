/*
 * Gives VerticalCompoundText the ic_call_switch_camera mipmap as a resource id and a composable
 * lambda that invokes ComposableSingletonsAVCallKt20 for the label.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

internal object ComposableSingletonsAVCallKt21 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalCompoundText(
            icon = R.mipmap.ic_call_switch_camera,
            text = { ComposableSingletonsAVCallKt20() },
        )
    }
}
