/*
 * Zero-argument singleton function with an empty body, so calling it changes nothing.
 */
package com.selvovel.nuanxin.components

object NoOpAction4 : Function0<Unit> {
    override fun invoke() {
    }
}
