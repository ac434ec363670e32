/*
 * Turns a key function that needs the user into one that takes only an index, by looking the user
 * up in items.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

internal class VideoUserKey(private val key: (Int, SocialUser) -> Any, private val items: List<SocialUser>) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
