/*
 * Resolves each index to key(items[index]); an out-of-range index throws.
 */
package com.selvovel.nuanxin.components

private class CommonWordsItemKey(
	private val key: (Any?) -> Any?, 
	private val items: List<Any?>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return key.invoke(items[index])
	}
}
