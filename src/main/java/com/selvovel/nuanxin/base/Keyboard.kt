/*
 * Reports the soft keyboard showing and hiding by watching every global layout of the activity's
 * content view and comparing its visible frame with the root height.
 */
package com.selvovel.nuanxin.base

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

object Keyboard {
    fun Activity.observeKeyboardVisibility(callback: (isKeyboardVisible: Boolean, keyboardHeight: Int) -> Unit) {
        val rootView = this.window.decorView.findViewById<View>(android.R.id.content)!!
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private val rect = Rect()
            private var isKeyboardVisible = false

            override fun onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(rect)
                val screenHeight = rootView.rootView.height

                // 计算键盘高度
                val keypadHeight = screenHeight - rect.bottom
                val newIsKeyboardVisible = keypadHeight > screenHeight * 0.15 // 判断键盘是否弹起，这里使用15%屏幕高度作为阈值

                // The callback fires only on a change of state, not on every layout pass; hiding
                // reports height 0.
                if (newIsKeyboardVisible != isKeyboardVisible) {
                    isKeyboardVisible = newIsKeyboardVisible
                    callback(newIsKeyboardVisible, if (newIsKeyboardVisible) keypadHeight else 0)
                }
            }
        })
    }
}
