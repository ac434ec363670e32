/*
 * Binds a context so that invoking the action calls SearchActivity.forward.
 */
package com.selvovel.nuanxin.components

import android.content.Context

class SearchAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        SearchActivity.forward(context)
    }
}
