/*
 * Writes the page's payload to logcat at info level under the WebView tag, logging null as empty
 * text.
 */
package com.selvovel.nuanxin.web

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction

class Log: BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    android.util.Log.i(TheWebView.TAG, data ?: "")
  }
}
