/*
 * Wraps the socialUsers API in a V2 paged loader keyed by the numeric type, forwarding each
 * request's page and refreshKey.
 */
package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.socialUsers

@Composable
fun useSocialUsers(type: Int): V2AsyncListLoader<SocialUser> {
    // Type 2, for example, gives "SocialUsers.2".
    val key = "SocialUsers.$type"
    val fetch = remember(type) {
        ({ props: V2LoaderProps ->
            socialUsers(type, page = props.page, refreshKey = props.refreshKey)
        })
    }
    return v2UseAsyncListLoader(type, key, fetch)
}
