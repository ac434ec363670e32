/*
 * Singleton action whose invoke does nothing; it holds no state and has no side effects.
 */
package com.selvovel.nuanxin.components

internal object AddCommonWordDialogDismiss : Function0<Unit> {
    override fun invoke() {}
}
