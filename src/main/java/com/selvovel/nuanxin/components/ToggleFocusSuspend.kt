/*
 * Suspending wrapper that passes a user id to toggleFocus and returns its result.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleFocus

class ToggleFocusSuspend {
    suspend operator fun invoke(userId: Int): Result<Boolean> = toggleFocus(userId)
}
