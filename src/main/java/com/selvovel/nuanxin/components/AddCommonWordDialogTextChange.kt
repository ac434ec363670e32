/*
 * Text-change handler that ignores the new string, so typing through it updates nothing.
 */
package com.selvovel.nuanxin.components

internal object AddCommonWordDialogTextChange : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
