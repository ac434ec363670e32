/*
 * A key function that returns null for any argument.
 */
package com.selvovel.nuanxin.components

internal object CommonWordDialogNullKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
