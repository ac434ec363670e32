/*
 * Adapts a span function that takes an item into the index-based form a lazy grid calls, passing
 * the grid's span scope through unchanged.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class V2DynamicCardSpanAt(
    private val span: Function2<LazyGridItemSpanScope, Any, GridItemSpan>,
    private val items: List<Any>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        // items[p2] throws if the grid asks for an index beyond the list's size.
        return span(p1, items[p2])
    }
}
