/*
 * Shows a dropdown whose open state lives in the caller's MutableState. The menu is expanded while
 * visibility.value is true, and both dismissal and an item click set it back to false. Each
 * ThePopupMenu entry becomes a fixed-height row in a column menuWidth wide. A click closes the
 * menu before handing that entry to onMenuSelected.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller owns visibility and opens the menu by setting it to true; this composable only ever
 * sets it to false.
 */
@Composable
fun TheDropdown(
    visibility: MutableState<Boolean>,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    menus: Array<ThePopupMenu>,
    menuWidth: Dp = 120.dp,
    onMenuSelected: (ThePopupMenu) -> Unit = {},
) {
    DropdownMenu(
        expanded = visibility.value,
        onDismissRequest = {
            visibility.value = false
        },
        offset = offset,
    ) {
        Column(
            modifier = Modifier.width(menuWidth)
        ) {
            menus.map {
                RenderPopupItem(menu = it) {
                    // Closing comes before the callback, so a handler that sets visibility back to
                    // true leaves the menu open.
                    visibility.value = false
                    onMenuSelected(it)
                }
            }
        }
    }
}

@Composable
private fun RenderPopupItem(
    menu: ThePopupMenu,
    onClick: () -> Unit,
) {
    TouchableOpacity(
        modifier = Modifier.fillMaxWidth().height(36.dp),
        contentAlignment = Alignment.Center,
        onClick = onClick,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Zero, which is the default icon, or any negative value shows the title alone.
            if (menu.icon > 0) {
                MipmapImage(menu.icon)
            }
            Text(
                text = menu.title,
                color = Color.Black,
                fontSize = 14.sp,
            )
        }
    }
}
