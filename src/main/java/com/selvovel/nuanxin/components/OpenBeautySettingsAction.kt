/*
 * A callback taking a context that forwards it to BeautySettingsActivity.forward.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object OpenBeautySettingsAction : Function1<Context, Unit> {
    override fun invoke(it: Context) =
        BeautySettingsActivity.forward(it)
}
