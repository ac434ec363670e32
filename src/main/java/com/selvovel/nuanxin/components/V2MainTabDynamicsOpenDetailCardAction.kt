package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

/**
 * Opens dynamic detail from card action callback.
 */
class V2MainTabDynamicsOpenDetailCardAction(
    private val onViewDetail: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) : () -> Unit {
    /**
     * Used by the card's own detail control, separate from the row-level tap on the same dynamic.
     */
    override fun invoke() {
        onViewDetail(dynamic)
    }
}
