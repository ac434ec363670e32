/*
 * A shared string callback that accepts any value and ignores it.
 */
package com.selvovel.nuanxin.web

object EmptyStringCallback : (String) -> Unit {
    override fun invoke(p1: String) {
        // Do nothing
    }
}
