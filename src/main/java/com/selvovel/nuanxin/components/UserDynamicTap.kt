/*
 * Builds a click callback routed by index: 0 and 1 pass on the dynamic, 2 asks for more, and other
 * indexes do nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal fun userDynamicTap(
    idx: Int,
    onTapDynamic: ((Dynamic) -> Unit)?,
    dynamic: Dynamic,
    onViewMoreDynamics: (() -> Unit)?,
): () -> Unit = {
    when (idx) {
        0, 1 -> onTapDynamic?.invoke(dynamic)
        2 -> onViewMoreDynamics?.invoke()
    }
}
