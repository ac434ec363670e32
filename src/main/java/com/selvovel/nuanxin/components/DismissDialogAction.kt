/*
 * A no-argument callback that hides the dialog with the stored id through the context.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.utils.hideDialog

internal class DismissDialogAction(
    private val context: Context,
    private val id: Int,
) : Function0<Unit> {
    override fun invoke() = context.hideDialog(id)
}
