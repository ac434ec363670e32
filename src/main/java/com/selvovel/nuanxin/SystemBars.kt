/*
 * Toggles window flags for translucent status and navigation bars, and sets whether status bar
 * icons are drawn for a light background. The translucency helpers change one flag bit in the
 * window's layout params and then assign the params back so the window applies them.
 */
package com.selvovel.nuanxin

import android.view.Window
import android.view.WindowManager

import androidx.core.view.WindowCompat

object SystemBars {
    /**
     * 半透明状态栏
     */
    fun Window.translucentStatusBar(on: Boolean = true) {
        attributes.apply {
            // Turning on ORs the bit in, and turning off ANDs with its inverse, so other flags
            // stay untouched.
            flags = if (on) {
                flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            } else {
                flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            }
            this@translucentStatusBar.attributes = this
        }
    }

    /**
     * 半透明导航栏
     */
    fun translucentNavigation(window: Window, on: Boolean = true) {
        window.attributes.apply {
            if (on) {
                flags = flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            } else {
                flags = flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION.inv()
            }
            window.attributes = this
        }
    }

    /**
     * 浅色状态栏（黑色字体）
     */
    fun lightStatusBar(window: Window, isLight: Boolean) {
        // When isLight is true, status bar icons are drawn dark for a light background.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLight
        }
    }
}
