package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.UserDynamicList

/**
 * Lazy list item showing the user's dynamics; the total and the page of entries are passed
 * separately, so the count shown can exceed the entries listed.
 */
@Composable
fun LazyItemScope.UserDynamicsItem(
    dynamics: UserDynamicList,
    onTapDynamic: ((Dynamic) -> Unit)?,
    onViewMoreDynamics: (() -> Unit)?,
) {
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
