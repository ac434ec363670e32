/*
 * Turns a span function that needs the user into the grid's span signature. On each call it looks
 * up the user at the given index in items.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.selvovel.nuanxin.api.SocialUser

internal class VideoUserSpan(private val span: (LazyGridItemSpanScope, Int, SocialUser) -> GridItemSpan, private val items: List<SocialUser>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * If the index is outside items, this throws before span runs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, index, items[index])
}
