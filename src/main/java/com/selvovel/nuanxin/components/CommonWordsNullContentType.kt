/*
 * Content-type function that returns null for every item it receives.
 */
package com.selvovel.nuanxin.components

private data object CommonWordsNullContentType : (Any?) -> Nothing? {
	override fun invoke(_item: Any?): Nothing? = null
}
