/*
 * Content-type function that returns null for every item it is given.
 */
package com.selvovel.nuanxin.components

object NoDecorationItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
