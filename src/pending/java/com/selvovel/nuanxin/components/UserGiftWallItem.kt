package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserReceivedGiftList

/**
 * Lazy list item content for the gift wall, wrapped as a class so it can be passed where a
 * composable item lambda of scope, composer and change flags is expected.
 */
class UserGiftWallItem(
    private val gifts: UserReceivedGiftList,
    private val context: Context,
    private val user: SocialUser,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * The wall gets the same 16dp side padding and 12dp top gap as the other profile items.
     */
    private val content: @Composable LazyItemScope.() -> Unit = {
        VSpacer(12.dp)
        V3UserGiftWall(
            Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth()
                .wrapContentSize(),
            gifts,
        ) {
            // Tapping the wall opens the full gift wall for this user, using the context captured
            // at construction.
            UserGiftWallActivity.start(context, user)
        }
    }

    // A composable lambda is compiled into a function that also takes the composer and the change flags
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScope, composer: Composer, i: Int) {
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(p1, composer, i)
    }
}
