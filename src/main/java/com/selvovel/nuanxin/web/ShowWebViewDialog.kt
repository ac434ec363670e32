/*
 * Opens a WebView dialog for the payload's URL under a fresh random UUID, then sends that id back
 * through the callback so the page can refer to it later.
 */
package com.selvovel.nuanxin.web

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONObject
import java.util.UUID

class ShowWebViewDialog(val host: WebViewDialogHost): BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val dialogId = UUID.randomUUID().toString()
    host.showWebViewDialog(dialogId, data!!.url, data.heightRatio)
    function!!.onCallBack(dialogId)
  }

  private val String.url: String get() {
    return JSONObject(this).getString("url")
  }

  private val String.heightRatio: Double get() {
    // Falls back to 0.5 when heightRatio is missing or not a number.
    return JSONObject(this).optDouble("heightRatio", 0.5)
  }
}
