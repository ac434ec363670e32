/*
 * Emits a lazy-list item made of a 12dp VSpacer followed by UserBaseInfo for the given user.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser

@Composable
fun LazyItemScope.UserBaseInfoItem(user: SocialUser) {
    VSpacer(12.dp)
    // Here padding comes first, so the 16dp inset sits outside the full-width box, and
    // wrapContentSize lets UserBaseInfo keep its own size, centred in that box.
    UserBaseInfo(
        Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .wrapContentSize(),
        user
    )
}
