/*
 * Wraps toggleHidden as a suspend function that takes a user id.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleHidden

class ToggleHiddenToUserSuspend : suspend (Int) -> Result<Boolean> {
    override suspend operator fun invoke(user_id: Int) = toggleHidden(user_id)
}
