/*
 * A callback taking a context that forwards it to MyDynamicsActivity.forward.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object OpenDynamicsAction : Function1<Context, Unit> {
    override fun invoke(it: Context) =
        MyDynamicsActivity.forward(it)
}
