/*
 * Action whose invoke does nothing; it holds no state and has no effect.
 */
package com.selvovel.nuanxin.components

internal object CommonVoiceListEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
