package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.RelatedUser
import com.selvovel.nuanxin.api.RelatedUserRespData
import com.selvovel.nuanxin.api.usersFocusAndFocused
import com.selvovel.nuanxin.api.usersIFocus
import com.selvovel.nuanxin.api.usersLikeMe
import kotlin.Result

@Composable
fun useRelatedUsersV3(type: String): AsyncListLoader<RelatedUser> {
    // Keyed on type so a new fetch lambda is built only when type changes; an unknown type throws
    // here during composition.
    val fetch = remember(type) {
        { page: Int ->
            val result = fetcher(type)(page)
            if (result.isSuccess) {
                // only entries that carry the related user's info are listed
                Result.success(result.getOrNull()!!.data.filter { it.to_user_info != null })
            } else {
                // Both getOrNull and exceptionOrNull are non-null on their respective branch, so
                // the !! cannot fail.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
    return useAsyncListLoader(type, fetch)
}

/**
 * "friends" always yields an empty list without a request, whatever the page.
 */
private fun fetcher(type: String): (Int) -> Result<RelatedUserRespData> = when (type) {
    "focusing" -> { page -> usersIFocus(page) }
    "fans" -> { page -> usersLikeMe(page) }
    "friends" -> { _ -> Result.success(RelatedUserRespData(listOf())) }
    "focusing_focused" -> { page -> usersFocusAndFocused(page) }
    else -> throw IllegalStateException("unknown type $type")
}
