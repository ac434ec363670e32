/*
 * Toggles focus for the given user id through the API and returns its Result.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleFocus

class ToggleFocusRequest : suspend (Int) -> Result<Boolean> {
    override suspend operator fun invoke(userId: Int): Result<Boolean> = toggleFocus(userId)
}
