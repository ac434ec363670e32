/*
 * Calls the activity's opFastCall with argument 2 when invoked without input.
 */
package com.selvovel.nuanxin.components

class FastCallTwo(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.opFastCall.call(2)
    }
}
