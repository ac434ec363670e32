/*
 * Detects the soft keyboard showing or hiding by watching global layout passes. Each pass measures
 * the height of the window's visible frame and adds the status-bar and navigation-bar heights. The
 * shortfall against the root view height counts as the keyboard height. Only a change between
 * shown and hidden calls onKeyboardStateChanged, and the listener is registered on attach.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.graphics.Rect
import android.widget.FrameLayout

import com.selvovel.nuanxin.getNavigationBarHeight
import com.selvovel.nuanxin.getStatusBarHeight

class KeyboardStateObserverLayout(context: Context) : FrameLayout(context) {

    var onKeyboardStateChanged: ((isShow: Boolean, height: Int) -> Unit)? = null

    private var previousAvailableHeight: Int = 0
    private var keyboardShown = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver?.addOnGlobalLayoutListener {
            possiblyResizeChildOfContent()
        }
    }

    private fun possiblyResizeChildOfContent() {
        val availableHeight = availableHeight() + getStatusBarHeight(context)
        val doubleCheckAvailableHeight = availableHeight + getNavigationBarHeight(context)
        // A pass does nothing when the measured height equals the last one; the starting value of
        // 0 makes the first pass evaluate.
        if (doubleCheckAvailableHeight != previousAvailableHeight) {
            val rootViewHeight = rootView.height
            // Example: root 2000, visible 1100 + status 60 + nav 120 = 1280, so keyboard 720 > 500
            // means shown.
            val keyboardHeight = rootViewHeight - doubleCheckAvailableHeight
            // The keyboard counts as shown once it covers more than a quarter of the root view
            if (keyboardHeight > rootViewHeight.div(4)) {
                if (!keyboardShown) {
                    onKeyboardStateChanged?.invoke(true, keyboardHeight)
                    keyboardShown = true
                }
            } else {
                if (keyboardShown) {
                    onKeyboardStateChanged?.invoke(false, keyboardHeight)
                    keyboardShown = false
                }
            }
            previousAvailableHeight = doubleCheckAvailableHeight
        }
    }

    private fun availableHeight(): Int {
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

}
