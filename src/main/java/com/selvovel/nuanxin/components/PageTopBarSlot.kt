/*
 * Composable slot that renders the activity's TopBar with no arguments.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable

internal class PageTopBarSlot(private val activity: ChatActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.TopBar()
    }
}
