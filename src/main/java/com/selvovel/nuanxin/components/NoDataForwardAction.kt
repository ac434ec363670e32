/*
 * Binds a context so that invoking the action calls NoData.forward with it.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.NoData

class NoDataForwardAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        NoData.forward(context)
    }
}
