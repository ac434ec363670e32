package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleFocus

class ToggleFocusRequest {
    /**
     * Asks the server to flip the focus state for userId.
     */
    suspend operator fun invoke(userId: Int): Result<Boolean> = toggleFocus(userId)
}
