/*
 * A no-argument function object that does nothing when invoked.
 */
package com.selvovel.nuanxin.components

object DynamicCardLambda2: Function0<Unit> {
    override fun invoke() {
    }
}
