/*
 * Action whose invoke does nothing; it keeps no state and has no effect.
 */
package com.selvovel.nuanxin.components

internal object CommonWordsActivityBodyEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
