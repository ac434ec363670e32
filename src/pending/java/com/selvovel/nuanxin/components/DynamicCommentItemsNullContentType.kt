/*
 * A singleton function that returns null whatever argument it is given.
 */
package com.selvovel.nuanxin.components

internal object DynamicCommentItemsNullContentType : (index: Any?) -> Nothing? {
    override fun invoke(index: Any?) = null
}
