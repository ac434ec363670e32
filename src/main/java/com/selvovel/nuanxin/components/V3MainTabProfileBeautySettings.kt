/*
 * A Context callback that forwards to BeautySettingsActivity, passing only the given context.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object V3MainTabProfileBeautySettings : (Context) -> Unit {
    override fun invoke(it: Context) {
        BeautySettingsActivity.forward(it)
    }
}
