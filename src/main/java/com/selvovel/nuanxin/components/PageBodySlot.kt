/*
 * Adapts the activity's PageContent into a composable body slot and passes the received padding
 * through unchanged.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class PageBodySlot(private val activity: ChatActivity) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        activity.PageContent(padding)
    }
}
