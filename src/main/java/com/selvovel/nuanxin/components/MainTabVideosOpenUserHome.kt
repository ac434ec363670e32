/*
 * Opens the user home screen for the author of a tapped item, using its user_id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.Dynamic

internal class MainTabVideosOpenUserHome(
    private val context: Context,
) : (Dynamic) -> Unit {
    override fun invoke(it: Dynamic) {
        UserHomeActivity.forward(context, it.user_id)
    }
}
