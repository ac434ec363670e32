/*
 * Maps a list index to the key computed for the item at that index.
 */
package com.selvovel.nuanxin.components

class SocialUserItemKey<T>(
    private val key: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {

        return key(items[index])

    }

}
