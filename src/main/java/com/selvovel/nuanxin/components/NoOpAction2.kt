/*
 * Singleton zero-argument function whose invoke does nothing and returns Unit.
 */
package com.selvovel.nuanxin.components

object NoOpAction2: Function0<Unit> {
    override fun invoke() {
    }
}
