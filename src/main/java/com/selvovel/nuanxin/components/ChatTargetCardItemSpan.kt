package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span lookup for [ChatTargetCard]'s grid: applies [span] to the item at the given index.
 */
internal class ChatTargetCardItemSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) {
    /**
     * The grid passes an index into the same list this object was built with, so an index outside
     * items throws rather than falling back to a default span.
     */
    operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
