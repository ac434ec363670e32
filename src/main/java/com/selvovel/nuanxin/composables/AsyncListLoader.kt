package com.selvovel.nuanxin.composables

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.base.Coroutines

/**
 * Compose state holder for a paged list; a failed page (Result failure) leaves data untouched and
 * is silently dropped.
 */
class AsyncListLoader<T>(
    val refreshing: MutableState<Boolean>,
    val data: MutableState<AsyncListData<T>>,
    private val fn: (page: Int) -> Result<List<T>>
) {
    fun load(refresh: Boolean = true, pagingState: PagingState<*>? = null) {
        refreshing.value = refresh
        Coroutines.io {
            // Refresh always restarts at page 1 and replaces the list rather than appending.
            fn(1).getOrNull()?.also {
                data.value = AsyncListData.success(it)
                pagingState?.completeLoadMore(1, it.size)
            }
            // Cleared even when the fetch fails, so the spinner never stays on.
            refreshing.value = false
        }
    }

    fun loadMore(page: Int, pagingState: PagingState<*>) {
        Coroutines.io {
            fn(page).getOrNull()?.also {
                // Appends to the current list; a failed page adds nothing and is reported as empty,
                // so pagingState stops loading.
                data.value = data.value.append(it)
                pagingState.completeLoadMore(page, it.size)
            } ?: pagingState.completeLoadMore(page, 0)
        }
    }

    fun loadMore(page: Int, cb: (size: Int) -> Unit) {
        Coroutines.io {
            fn(page).getOrNull()?.also {
                data.value = data.value.append(it)
                // Callback gets the number of items in this page, 0 for a failed page.
                cb(it.size)
            } ?: cb(0)
        }
    }

    fun remove(item: T) {
        data.value = data.value.remove(item)
    }
}
