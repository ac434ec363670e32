/*
 * Card action that passes the Context stored at construction to NoData.forward, not the Context
 * handed to invoke.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.NoData

internal class CommonFunctionsCardForwardAction(
    private val context: Context,
) : (Context) -> Unit {
    override fun invoke(it: Context) {
        NoData.forward(context)
    }
}
