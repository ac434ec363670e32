/*
 * Reads tabs.value on each call, so the count follows later changes to the tab list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.TheBottomNavigationItem

class PageCountProvider(private val tabs: MutableState<List<TheBottomNavigationItem>>) : () -> Int{
    override fun invoke(): Int {
        return tabs.value.size
    }
}
