/*
 * A no-argument callback that adds one to a shared Compose int state, so a value of 3 becomes 4.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableIntState

internal class IncrementModificationsAction(
    private val modifications: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        modifications.intValue += 1
    }
}
