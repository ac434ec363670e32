/*
 * Passes VerticalCompoundText the ic_call_beauty mipmap together with a composable lambda that
 * calls ComposableSingletonsAVCallKt17 to supply the label.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

internal object ComposableSingletonsAVCallKt18 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalCompoundText(
            icon = R.mipmap.ic_call_beauty,
            text = { ComposableSingletonsAVCallKt17() },
        )
    }
}
