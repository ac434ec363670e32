/*
 * Loader that ignores its Int argument and always returns whatever commonVoices() returns.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonVoice
import com.selvovel.nuanxin.api.commonVoices

internal object CommonVoicesLoader : Function1<Int, Result<List<CommonVoice>>> {
    override fun invoke(p1: Int): Result<List<CommonVoice>> {
        return commonVoices()
    }
}
