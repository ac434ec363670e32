package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser

/**
 * Lazy list item showing the user's signature below a 12dp gap, with the same horizontal padding
 * as the other profile items.
 */
@Composable
fun LazyItemScope.UserSignatureItem(
    user: SocialUser,
) {
    VSpacer(12.dp)
    UserSignature(
        Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth(),
        user
    )
}
