/*
 * Click handler that forwards the given Context to BeautySettingsActivity.forward.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object QuyuanBeautyClick : (Context) -> Unit {
    override fun invoke(it: Context) {
        BeautySettingsActivity.forward(it)
    }
}
