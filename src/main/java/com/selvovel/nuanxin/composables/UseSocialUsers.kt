package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.socialUsers

@Composable
fun useSocialUsers(tag: Int): V2AsyncListLoader<SocialUser> {
    // Each type gets its own key, so lists of different types don't share state.
    val key = "SocialUsers.$tag"
    // Keyed on type only, so the loader keeps the same fetch while type is unchanged.
    val fetch = remember(tag) {
        ({ props: V2LoaderProps ->
            socialUsers(tag, page = props.page, refreshKey = props.refreshKey)
        })
    }
    return v2UseAsyncListLoader(tag, key, fetch)
}
