/*
 * Zero-argument singleton whose invoke body is empty, giving no effect.
 */
package com.selvovel.nuanxin.components

object NoOpAction9 : Function0<Unit> {
    override fun invoke() {
    }
}
