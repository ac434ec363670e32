/*
 * Function object that returns 2 every time it is invoked.
 */
package com.selvovel.nuanxin.components

object VideoCallingPageCount : () -> Int {
    override fun invoke(): Int = 2
}
