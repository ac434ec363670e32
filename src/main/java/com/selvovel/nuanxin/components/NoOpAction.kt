/*
 * A zero-argument callback whose invoke does nothing and returns Unit.
 */
package com.selvovel.nuanxin.components

import kotlin.jvm.internal.Lambda

internal object NoOpAction : Function0<Unit>, Lambda<Unit>(0) {
    override fun invoke() {
    }
}
