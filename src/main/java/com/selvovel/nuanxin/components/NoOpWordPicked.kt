/*
 * Accepts a CommonWord and ignores it, so invoking it has no effect.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonWord

private data object NoOpWordPicked : (CommonWord) -> Unit {
	override fun invoke(_word: CommonWord) {}
}
