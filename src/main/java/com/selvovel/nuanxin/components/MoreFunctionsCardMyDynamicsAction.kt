/*
 * Singleton card action that opens MyDynamicsActivity for the given Context.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object MoreFunctionsCardMyDynamicsAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        MyDynamicsActivity.forward(context)
    }
}
