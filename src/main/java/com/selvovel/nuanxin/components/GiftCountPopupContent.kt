/*
 * Builds the gift count popup's composable body in a fixed 160 by 300 dp area; picking a count
 * forwards it and closes the popup, while a dismiss request only closes it.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun GiftCountPopupContent(
    onCountSelected: (Int) -> Unit,
    giftCountPopupMenuVisibility: MutableState<Boolean>
): @Composable () -> Unit {
    return (@Composable {
        val size = Modifier.size(160.dp, 300.dp)
        // Rebuilt only when the callback changes; the visibility state is captured at first
        // creation.
        val countSelectAndDismiss = remember(onCountSelected) {
            CountSelectAndDismiss(onCountSelected, giftCountPopupMenuVisibility)
        }
        val dismissRequest = remember { CountPopupDismiss(giftCountPopupMenuVisibility) }
        RenderGiftCountPopup(size, countSelectAndDismiss, dismissRequest)
    })
}
