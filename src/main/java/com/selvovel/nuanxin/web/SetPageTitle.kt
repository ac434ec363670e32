/*
 * Stores the page's title in Compose state, and a null payload becomes the literal text undefined.
 */
package com.selvovel.nuanxin.web

import androidx.compose.runtime.MutableState
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction

class SetPageTitle(val title: MutableState<String?>): BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    title.value = data ?: "undefined"
  }
}
