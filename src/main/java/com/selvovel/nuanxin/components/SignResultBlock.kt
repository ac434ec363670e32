/*
 * Handles a finished sign request: it hides the progress hud first in every case, then shows a
 * dialog built by SignSuccessContent on success or a toast on failure.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import androidx.compose.runtime.MutableIntState

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.SignItem
import com.selvovel.nuanxin.utils.hideHud
import com.selvovel.nuanxin.utils.showDialog

internal class SignResultBlock(
    private val context: Context,
    private val result: Result<*>,
    private val item: SignItem,
    private val modifications: MutableIntState,
) {
    fun execute() {
        context.hideHud()

        if (result.isSuccess) {
            context.showDialog { id -> SignSuccessContent(item, context, modifications)(id) }
        } else {
            // Falls back to a fixed text when the failure has no exception or its message is null.
            Toaster.show(
                result.exceptionOrNull()?.message ?: "发生未知的错误"
            )
        }
    }
}
