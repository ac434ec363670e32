package com.selvovel.nuanxin

/**
 * 列表分页
 */
class PagingState<T>(
    // 当前页
    internal var page: Int = 0,
    // 正在加载更多？
    internal var loading: Boolean = false,
    // LazyListState 或者 类似接口
    internal val scrollableState: T,
) {
    /**
     * 完成加载更多
     *
     * @param pageNew 最新的第几页
     * @param sizeNew 第几页对应的数据条数，等于0表示加载完毕，否则pageNew为第几页
     */
    fun completeLoadMore(pageNew: Int, sizeNew: Int) {
        // This is cleared even when nothing loaded, so a later load-more can start.
        loading = false
        // A size of zero means no more data, so page keeps the last page that returned data.
        if (sizeNew > 0) {
            page = pageNew
        }
    }
}
