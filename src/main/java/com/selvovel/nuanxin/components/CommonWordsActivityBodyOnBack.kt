/*
 * Action whose invoke does nothing; it carries no state and causes no side effects.
 */
package com.selvovel.nuanxin.components

internal object CommonWordsActivityBodyOnBack : Function0<Unit> {
    override fun invoke() {}
}
