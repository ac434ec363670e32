/*
 * Zero-argument callback that only closes the dialog identified by id, through the hideDialog
 * extension on the context.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.utils.hideDialog

internal class HideDecorationDialogAction(
    private val context: Context,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        context.hideDialog(id)
    }
}
