/*
 * A suspend action that passes the id straight to httpFastMatch and returns its Result, including
 * any failure, unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.FastMatchResult
import com.selvovel.nuanxin.api.httpFastMatch

class FastCallSuspend : suspend (Int) -> Result<FastMatchResult> {
    override suspend operator fun invoke(id: Int): Result<FastMatchResult> {
        return httpFastMatch(id)
    }
}
