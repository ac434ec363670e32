/*
 * Flips the activity's local blacked flag without reading the response value or id.
 */
package com.selvovel.nuanxin.components

class ToggleBlackingCallback(private val activity: UserHomeActivity): (Boolean, Int) -> Unit {
    override fun invoke(_b: Boolean, _i: Int) { activity.blacked.value = !activity.blacked.value }
}
