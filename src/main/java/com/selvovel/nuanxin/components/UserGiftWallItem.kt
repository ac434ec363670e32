package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserReceivedGiftList

/**
 * Lazy list item for the gift wall, with the same 16dp side padding and 12dp top gap as the other
 * profile items.
 */
@Composable
fun LazyItemScope.UserGiftWallItem(
    gifts: UserReceivedGiftList,
    context: Context,
    user: SocialUser,
) {
    VSpacer(12.dp)
    V3UserGiftWall(
        Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .wrapContentSize(),
        gifts,
        // Tapping the wall opens the full gift wall for this user.
        OpenGiftWallAction(context, user)
    )
}
