package com.selvovel.nuanxin.composables

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.base.Coroutines
import java.util.UUID

/**
 * Paged list loader whose requests carry a refresh key kept per root in preferences, so a refresh
 * moves every later page to a new key.
 */
class V2AsyncListLoader<T>(
    val context: Context,
    val refreshKeyRoot: String,
    val refreshing: MutableState<Boolean>,
    val data: MutableState<AsyncListData<T>>,
    private val fn: (V2LoaderProps) -> Result<List<T>>
) {
    fun load(refresh: Boolean = true, pagingState: PagingState<*>? = null) {
        var refreshKey = context.restoreRefreshKeyForRoot(refreshKeyRoot)
        refreshing.value = refresh
        if (refreshing.value) {
            // A refresh starts a new key so cached pages from the previous run are bypassed
            refreshKey = UUID.randomUUID().toString()
            context.keepRefreshKeyForRoot(refreshKeyRoot, refreshKey)
        }
        Coroutines.io {
            val result = fn.invoke(V2LoaderProps(refreshKey = refreshKey))
            result.getOrNull()?.let {
                data.value = AsyncListData.success(it)
                pagingState?.completeLoadMore(1, it.size)
            }
            // Runs even when the result fails, so the spinner always clears; completeLoadMore runs
            // only on success.
            refreshing.value = false
        }
    }

    /**
     * Reads the stored key without renewing it, so further pages share the key of the last
     * refresh. A failed result leaves data untouched and completes the page as empty.
     */
    fun loadMore(page: Int, pagingState: PagingState<*>) {
        val refreshKey = context.restoreRefreshKeyForRoot(refreshKeyRoot)
        Coroutines.io {
            val result = fn.invoke(V2LoaderProps(page = page, refreshKey = refreshKey))
            result.getOrNull()?.let {
                data.value = data.value.append(it)
                pagingState.completeLoadMore(page, it.size)
            } ?: pagingState.completeLoadMore(page, 0)
        }
    }

    /**
     * Same as the other loadMore, but reports the fetched count to cb, 0 on failure.
     */
    fun loadMore(page: Int, cb: (count: Int) -> Unit) {
        val refreshKey = context.restoreRefreshKeyForRoot(refreshKeyRoot)
        Coroutines.io {
            val result = fn.invoke(V2LoaderProps(page = page, refreshKey = refreshKey))
            result.getOrNull()?.let {
                data.value = data.value.append(it)
                cb(it.size)
            } ?: cb(0)
        }
    }
}
