/*
 * Maps a list index to the content type computed for the item stored at that position.
 */
package com.selvovel.nuanxin.components

class SocialUserItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {

        return contentType(items[index])

    }

}
