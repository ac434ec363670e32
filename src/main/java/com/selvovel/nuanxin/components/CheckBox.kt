/*
 * Stateless checkbox composables that show a mipmap icon chosen by the checked flag and pass the
 * toggled value to onCheckedChange. The caller owns the checked state and must feed the new value
 * back for the icon to change. Both composables differ only in their icon pair.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

/**
 * 勾选框
 */
@Composable
fun TheBaseCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    size: Dp = 16.dp,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // The icon id is recomputed only when checked changes.
    val icon = remember(checked) {
        if(checked)R.mipmap.ic_check_on else R.mipmap.ic_check_off
    }
    // 点击回调随 checked 与 onCheckedChange 重新创建
    val onClick = remember(checked, onCheckedChange) {
        { onCheckedChange?.invoke(!checked); Unit }
    }
    // When enabled is false, no click handler is passed. When onCheckedChange is null, the handler
    // does nothing.
    MipmapImage(
        id = icon,
        modifier = modifier.size(size),
        onClick = if(enabled) onClick else null
    )
}

/**
 * 勾选框（0311 图标）
 */
@Composable
fun The0311CheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    size: Dp = 16.dp,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    val icon = remember(checked) {
        // The 0311 icon pair is used here instead of the base pair.
        if(checked)R.mipmap.ic_check_on_0311 else R.mipmap.ic_check_off_0311
    }
    // 点击回调随 checked 与 onCheckedChange 重新创建
    val onClick = remember(checked, onCheckedChange) {
        { onCheckedChange?.invoke(!checked); Unit }
    }
    MipmapImage(
        id = icon,
        modifier = modifier.size(size),
        onClick = if(enabled) onClick else null
    )
}
