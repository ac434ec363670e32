/*
 * Emits a visitors section as a lazy-list item. It takes the loader's current list, a handler that
 * opens this user's visitors screen, and a load-more callback remembered per loader. UserVisitors
 * receives all three below a 12dp gap.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.Visitor
import com.selvovel.nuanxin.composables.AsyncListLoader

@Composable
fun LazyItemScope.UserVisitorsItem(
    visitors: AsyncListLoader<Visitor>,
    context: Context,
    user: SocialUser
) {
    VSpacer(12.dp)
    val modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .fillMaxWidth()
        .wrapContentSize()
    // A null result becomes an empty list, so UserVisitors is still composed, with no entries.
    val visitorList = visitors.data.value.result ?: listOf()
    val onOpenVisitors = OpenVisitorsAction(context, user)
    // Keyed on the loader so the callback is rebuilt only when the loader changes
    val visitorsLoadMore = remember(visitors) { VisitorsLoadMore(visitors) }
    // The load-more callback takes a PagingState and an Int. VisitorsLoadMore passes both on to
    // the loader.
    UserVisitors(modifier, visitorList, onOpenVisitors, visitorsLoadMore)
}
