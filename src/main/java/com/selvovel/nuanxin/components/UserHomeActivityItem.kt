/*
 * Lazy-list row for the profile header: wraps UserHomeActivityContent in OverYColumn with a 16 dp
 * distance. Every argument is forwarded in the same order, so callers choose the V3 or plain
 * description only through context.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.OverYColumn
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser

@Composable
internal fun LazyItemScope.UserHomeActivityItem(
    user: SocialUser,
    guardian: CurrentGuardian?,
    userMedias: List<Any>,
    onCheckGuardian: (SocialUser) -> Unit,
    context: Context,
    hideOffers: Boolean,
    hideActivation: Boolean,
    onChat: () -> Unit
) {
    OverYColumn(distance = 16.dp) {
        // hideOffers and hideActivation reach V3UserDesc negated and only in the V3 package
        // builds; other builds ignore them and use onChat.
        UserHomeActivityContent(
            user,
            guardian,
            userMedias,
            onCheckGuardian,
            context,
            hideOffers,
            hideActivation,
            onChat
        )
    }
}
