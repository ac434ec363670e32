/*
 * Hands VerticalCompoundText the ic_mini_im_toggle mipmap and a composable lambda that invokes
 * ComposableSingletonsAVCallKt15 to draw the label, pairing the icon with its text.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

internal object ComposableSingletonsAVCallKt16 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalCompoundText(
            icon = R.mipmap.ic_mini_im_toggle,
            text = { ComposableSingletonsAVCallKt15() },
        )
    }
}
