/*
 * Requests the next page of chat history and marks the list as refreshing first.
 */
package com.selvovel.nuanxin.components

internal class LoadMoreAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshing.value = true
        // The page is incremented before the call, so page 1 becomes a request for page 2.
        activity.page.intValue++
        activity.opLoadMore.call(activity.page.intValue)
    }
}
