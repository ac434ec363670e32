/*
 * Renders a vertical compound text whose icon is the given resource id and whose text slot draws
 * ComposableSingletonsAVCallKt19.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable

import com.selvovel.nuanxin.VerticalCompoundText

class MuteIconText(private val iconMute: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalCompoundText(
            icon = iconMute,
            text = { ComposableSingletonsAVCallKt19() }
        )

    }
}
