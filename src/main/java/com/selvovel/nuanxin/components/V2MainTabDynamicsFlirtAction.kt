/*
 * Card flirt callback that hands the dynamic's author to onFlirt.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser

/**
 * Dispatches flirt action for a dynamic card.
 */
class V2MainTabDynamicsFlirtAction(
    private val dynamic: Dynamic,
    private val onFlirt: (SocialUser) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A dynamic without user_info makes the tap a no-op.
        dynamic.user_info?.let(onFlirt)
    }
}
