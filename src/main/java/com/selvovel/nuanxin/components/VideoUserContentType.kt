/*
 * Never gives a content type: it returns null for every index.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private class VideoUserContentType(private val items: List<SocialUser>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read but not used, so an out-of-range index still throws.
        items[index]
        return null
    }
}
