/*
 * A suspend action whose argument is unused; it calls clearAllMsgs and returns that Result
 * unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.clearAllMsgs

class ClearAllMessagesSuspend : suspend (Void?) -> Result<Boolean> {
    override suspend operator fun invoke(p1: Void?): Result<Boolean> {
        return clearAllMsgs()
    }
}
