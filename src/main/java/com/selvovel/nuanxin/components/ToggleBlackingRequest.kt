/*
 * Toggles blacking for the given user id through the API and returns its Result.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleBlacking

class ToggleBlackingRequest : suspend (Int) -> Result<Boolean> {
    override suspend operator fun invoke(userId: Int): Result<Boolean> = toggleBlacking(userId)
}
