/*
 * Flips the activity's local focused flag, ignoring both the response value and id.
 */
package com.selvovel.nuanxin.components

class ToggleFocusCallback(private val activity: UserHomeActivity): (Boolean, Int) -> Unit {
    override fun invoke(_b: Boolean, _i: Int) { activity.focused.value = !activity.focused.value }
}
