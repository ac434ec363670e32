/*
 * Returns a composable that draws one sign-in cell with its index. The cell is marked selected
 * when its item equals the current selection.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.SignItem

/**
 * Selection is tested with ==, so SignItem's equals decides it. Reading theSelectedItem.value
 * inside the composable lets a change of selection redraw the cell.
 */
fun SignInCardSignItem(
    idx: Int,
    item: SignItem,
    theSelectedItem: MutableState<SignItem>
): @Composable () -> Unit = {
    RenderSignItem(modifier = Modifier.wrapContentSize(), index = idx, selected = item == theSelectedItem.value, model = item)
}
