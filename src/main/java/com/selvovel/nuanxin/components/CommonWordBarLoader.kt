/*
 * Loads the common words through commonWords() and ignores the Int argument, whatever value is
 * passed.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.commonWords

import kotlin.Result

internal object CommonWordBarLoader : (Int) -> Result<List<com.selvovel.nuanxin.api.CommonWord>> {
    override fun invoke(p0: Int): Result<List<com.selvovel.nuanxin.api.CommonWord>> {
        return commonWords()
    }
}
