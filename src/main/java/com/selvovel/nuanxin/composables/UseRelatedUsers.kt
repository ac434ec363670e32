/*
 * Builds a paged list loader of related users for one relation type by picking the API call from
 * the type. Only entries that include the related user's info are kept. Failures pass through with
 * their original exception.
 */
package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.RelatedUser
import com.selvovel.nuanxin.api.RelatedUserRespData
import com.selvovel.nuanxin.api.usersFocusAndFocused
import com.selvovel.nuanxin.api.usersIFocus
import com.selvovel.nuanxin.api.usersLikeMe
import kotlin.Result
import com.selvovel.nuanxin.api.TYPE_FOCUSING
import com.selvovel.nuanxin.api.V3_TYPE_FANS
import com.selvovel.nuanxin.api.V3_TYPE_FOCUSING_FOCUSED
import com.selvovel.nuanxin.api.V3_TYPE_FRIENDS

@Composable
fun useRelatedUsersV3(type: String): AsyncListLoader<RelatedUser> {
    // Keyed on type, so the fetch lambda is rebuilt only when the type changes.
    val fetch = remember(type) {
        { page: Int ->
            val result = fetcher(type)(page)
            if (result.isSuccess) {
                // only entries that carry the related user's info are listed
                Result.success(result.getOrNull()!!.data.filter { it.to_user_info != null })
            } else {
                // Rewrapped because the success type changes from the response to the filtered
                // list.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
    return useAsyncListLoader(type, fetch)
}

/**
 * fetcher is called inside the fetch on every page, so an unknown type throws there.
 * V3_TYPE_FRIENDS never calls the API: each page succeeds with an empty list.
 */
private fun fetcher(type: String): (Int) -> Result<RelatedUserRespData> = when (type) {
    TYPE_FOCUSING -> { page -> usersIFocus(page) }
    V3_TYPE_FANS -> { page -> usersLikeMe(page) }
    V3_TYPE_FRIENDS -> { _ -> Result.success(RelatedUserRespData(listOf())) }
    V3_TYPE_FOCUSING_FOCUSED -> { page -> usersFocusAndFocused(page) }
    else -> throw IllegalStateException("unknown type $type")
}
