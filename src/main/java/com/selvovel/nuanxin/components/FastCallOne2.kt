/*
 * Calls the activity's opFastCall with argument 1 when invoked, the same as FastCallOne.
 */
package com.selvovel.nuanxin.components

class FastCallOne2(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.opFastCall.call(1)
    }
}
