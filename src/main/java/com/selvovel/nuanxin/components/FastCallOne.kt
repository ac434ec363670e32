/*
 * Calls the activity's opFastCall with argument 1 when invoked without input.
 */
package com.selvovel.nuanxin.components

class FastCallOne(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.opFastCall.call(1)
    }
}
