/*
 * Takes a CommonWord and discards it without any side effect.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonWord

private data object NoOpWordRemoved : (CommonWord) -> Unit {
	override fun invoke(_word: CommonWord) {}
}
