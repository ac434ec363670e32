/*
 * Ignores its argument and returns null for every item it receives.
 */
package com.selvovel.nuanxin.components

object SocialUserItemType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
