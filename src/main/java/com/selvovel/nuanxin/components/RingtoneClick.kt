/*
 * Wraps a nullable ringtone callback as a click action, so invoking it with a null callback does
 * nothing.
 */
package com.selvovel.nuanxin.components

class RingtoneClick(private val onRingtone: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onRingtone?.invoke()
    }
}
