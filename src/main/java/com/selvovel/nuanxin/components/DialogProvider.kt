/*
 * Forwards dialog show and hide requests to the hosting activity, which must be a BaseActivity;
 * otherwise each call throws IllegalStateException.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.runtime.Composable

class DialogProvider(private val host: Context) {
    /**
     * Returns the id the activity assigns; pass it to pop to close that dialog.
     */
    fun push(dialog: @Composable (Int) -> Unit): Int {
        return if (host is BaseActivity) {
            return host.showDialog(dialog)
        } else {
            throw IllegalStateException("host should be instance of BaseActivity")
        }
    }

    fun pop(id: Int) {
        if (host is BaseActivity) {
            host.hideDialog(id)
            return
        }
        throw IllegalStateException("host should be instance of BaseActivity")
    }
}
