/*
 * Maps a grid index to its item's string and asks the span function for that item's GridItemSpan.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class DynamicCardItemsDefault3(
    private val span: Function2<LazyGridItemSpanScope, String, GridItemSpan>,
    private val items: List<String>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside items makes the list lookup throw before the span function is called.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span(scope, items[index])
}
