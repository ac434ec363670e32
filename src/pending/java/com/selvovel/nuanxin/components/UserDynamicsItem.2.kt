package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.UserDynamicList

/**
 * Lazy list item showing the user's dynamics; the total and the page of entries are passed
 * separately, so the count shown can exceed the entries listed.
 */
class UserDynamicsItem(
    private val dynamics: UserDynamicList,
    private val onTapDynamic: (Dynamic) -> Unit,
    private val onViewMoreDynamics: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Tapping an entry and tapping "view more" are forwarded unchanged to the callbacks supplied
     * by the caller.
     */
    private val content: @Composable LazyItemScope.() -> Unit = {
        VSpacer(12.dp)
        UserDynamics(
            Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth()
                .wrapContentSize(),
            dynamics.total,
            dynamics.data,
            onTapDynamic,
            onViewMoreDynamics
        )
    }

    // A composable lambda is compiled into a function that also takes the composer and the change flags
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScope, composer: Composer, i: Int) {
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(p1, composer, i)
    }
}
