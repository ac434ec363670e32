/*
 * When the effect that returns it is disposed, switches the hosting activity's status bar back to
 * light; the context must be an Activity.
 */
package com.selvovel.nuanxin.components

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import com.selvovel.nuanxin.SystemBars

class MainTabVideosInlinedOnDispose(
    private val context: Context,
) : DisposableEffectResult {
    override fun dispose() {
        SystemBars.lightStatusBar(window = (context as Activity).window, isLight = true)
    }
}
