/*
 * Singleton callback with an empty body; invoking it has no effect.
 */
package com.selvovel.nuanxin.components

object UserIntimacyRankNoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
