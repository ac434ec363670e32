/*
 * Singleton callback taking an Int, which it ignores, doing nothing.
 */
package com.selvovel.nuanxin.components

object ChatActivityBody13 : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
