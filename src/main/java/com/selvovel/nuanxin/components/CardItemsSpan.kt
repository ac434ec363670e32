/*
 * Converts a span function over strings into one over indexes: invoke reads items[p2] and passes
 * it, with the unchanged grid scope, to span, returning its GridItemSpan.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class CardItemsSpan(
    private val span: (LazyGridItemSpanScope, String) -> GridItemSpan,
    private val items: List<String>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
            p1: LazyGridItemSpanScope,
            p2: Int
    ): GridItemSpan = span(p1,items[p2])
}
