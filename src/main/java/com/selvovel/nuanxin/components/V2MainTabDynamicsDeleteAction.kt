package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

/**
 * Dispatches delete action for a dynamic card.
 */
class V2MainTabDynamicsDeleteAction(
    private val onDelete: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) : () -> Unit {
    /**
     * Only forwards the captured dynamic; any confirmation or removal is left to onDelete.
     */
    override fun invoke() {
        onDelete(dynamic)
    }
}
