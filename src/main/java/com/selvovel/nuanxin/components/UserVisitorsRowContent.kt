/*
 * Fills a lazy row with one 44 dp avatar per visitor, read from that visitor's to_user_info.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.api.Visitor

private class UserVisitorsRowContent(
    private val model: List<Visitor>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        val model = this.model
        // Content type is the default one: always null
        lazyRow.items(model.size, null, { index -> model[index].let { null }
        }, { i ->
            val item = model[i]
            val user = item.to_user_info
            // A visitor whose to_user_info is null still gets an avatar, passed an empty string.
            Avatar(size = 44.dp, avatar = user?.avatar ?: "")
            Unit
        })
    }
}
