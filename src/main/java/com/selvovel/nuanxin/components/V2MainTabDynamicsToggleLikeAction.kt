package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

/**
 * Dispatches like toggle action for a dynamic card.
 */
class V2MainTabDynamicsToggleLikeAction(
    private val toggleLikeDynamic: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) : () -> Unit {
    /**
     * Passes the dynamic as it was when this card was built, not any refreshed copy.
     */
    override fun invoke() {
        toggleLikeDynamic(dynamic)
    }
}
