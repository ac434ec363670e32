/*
 * Key function that ignores its argument and always returns null.
 */
package com.selvovel.nuanxin.components

object UserIntimacyRankNullKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
