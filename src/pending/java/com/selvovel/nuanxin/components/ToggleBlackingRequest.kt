package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleBlacking

class ToggleBlackingRequest {
    /**
     * Asks the server to flip the blacked state for userId.
     */
    suspend operator fun invoke(userId: Int): Result<Boolean> = toggleBlacking(userId)
}
