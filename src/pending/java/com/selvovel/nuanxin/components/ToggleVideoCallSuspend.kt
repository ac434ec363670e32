package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleCall

/**
 * Sends the requested on or off state; on success the result carries that state.
 */
class ToggleVideoCallSuspend : suspend (Boolean) -> Result<Boolean> {
    override suspend operator fun invoke(enabled: Boolean): Result<Boolean> {
        return toggleCall(video = enabled).map { enabled }
    }
}
