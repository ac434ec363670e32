package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Dynamic

/**
 * One tappable dynamic; a null callback makes its tap a no-op.
 */
@Composable
@NonRestartableComposable
internal fun LazyItemScope.UserDynamicsItem(
    i: Int,
    items: List<Dynamic>,
    onTapDynamic: ((Dynamic) -> Unit)?,
    onViewMoreDynamics: (() -> Unit)?,
) {
    // Throws if i is outside items.
    val dynamic = items[i]
    TouchableOpacity(
        onClick = userDynamicTap(
            idx = i,
            onTapDynamic = onTapDynamic,
            dynamic = dynamic,
            onViewMoreDynamics = onViewMoreDynamics,
        ),
        child = { UserDynamicItemContent(dynamic = dynamic, idx = i) },
    )
}
