/*
 * Calls toggleCall with the flag and, on success, replaces the returned value with that same flag;
 * a failure passes through unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleCall

class ToggleVideoCallSuspend : suspend (Boolean) -> Result<Boolean> {
    override suspend operator fun invoke(enabled: Boolean): Result<Boolean> {
        return toggleCall(enabled).map { enabled }
    }
}
