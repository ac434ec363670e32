/*
 * Fetches common words through commonWords(), ignores the index, and returns its Result unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.api.commonWords

internal data object CommonWordsLoader : (Int) -> Result<List<CommonWord>> {
	override fun invoke(_index: Int): Result<List<CommonWord>> = commonWords()
}
