package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

/**
 * Opens dynamic detail from top-level row click.
 */
class V2MainTabDynamicsOpenDetailAction(
    private val onViewDetail: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) : () -> Unit {
    /**
     * Runs when the whole row is tapped, passing the dynamic captured when the action was built.
     */
    override fun invoke() {
        onViewDetail(dynamic)
    }
}
