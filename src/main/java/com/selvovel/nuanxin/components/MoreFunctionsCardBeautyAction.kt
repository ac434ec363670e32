/*
 * Singleton card action that opens BeautySettingsActivity for the given Context.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object MoreFunctionsCardBeautyAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        BeautySettingsActivity.forward(context)
    }
}
