package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser

/**
 * Lazy list item showing the user's signature below a 12dp gap, with the same horizontal padding
 * as the other profile items.
 */
class UserSignatureItem(
    private val user: SocialUser,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * No wrapContentSize here, unlike the gift wall and dynamics items, so the signature keeps
     * only the full-width constraint.
     */
    private val content: @Composable LazyItemScope.() -> Unit = {
        VSpacer(12.dp)
        UserSignature(
            Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth(),
            user
        )
    }

    // A composable lambda is compiled into a function that also takes the composer and the change flags
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScope, composer: Composer, i: Int) {
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(p1, composer, i)
    }
}
