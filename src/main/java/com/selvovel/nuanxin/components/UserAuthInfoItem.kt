/*
 * Emits a lazy-list item made of a 12dp VSpacer followed by UserAuthInfo for the given user,
 * spanning the full width.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser

@Composable
fun LazyItemScope.UserAuthInfoItem(user: SocialUser) {
    VSpacer(12.dp)
    // fillMaxWidth comes before padding, so the 16dp inset is taken out of the full width rather
    // than added to it.
    UserAuthInfo(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp),
        user
    )
}
