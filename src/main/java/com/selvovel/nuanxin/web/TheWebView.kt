/*
 * WebView with JavaScript bridge support whose shorter constructors pass defStyle 0, and null
 * attrs when omitted; TAG labels the Log handler's output.
 */
package com.selvovel.nuanxin.web

import android.content.Context
import android.util.AttributeSet
import com.github.lzyzsd.jsbridge.BridgeWebView

open class TheWebView(
  context: Context?, attrs: AttributeSet?, defStyle: Int
) : BridgeWebView(context, attrs, defStyle) {
  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

  constructor(context: Context) : this(context, null, 0)

  companion object {
     const val TAG = "WebView"
  }
}
