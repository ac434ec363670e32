/*
 * Singleton card action that opens SettingsActivity for the given Context.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object MoreFunctionsCardSettingsAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        SettingsActivity.forward(context)
    }
}
