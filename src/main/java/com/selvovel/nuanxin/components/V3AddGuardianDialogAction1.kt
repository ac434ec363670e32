/*
 * A zero-argument callback; invoking it has no effect and returns Unit.
 */
package com.selvovel.nuanxin.components

private object V3AddGuardianDialogAction1 : Function0<Unit> {
    override fun invoke() {
    }
}
