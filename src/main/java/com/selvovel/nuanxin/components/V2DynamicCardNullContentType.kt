/*
 * A content-type function that ignores its argument and returns null for every item.
 */
package com.selvovel.nuanxin.components

object V2DynamicCardNullContentType : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
