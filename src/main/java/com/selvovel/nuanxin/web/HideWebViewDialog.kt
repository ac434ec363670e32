/*
 * Reads dialogId and data from the JSON payload and asks the host to hide that dialog with that
 * message; the page gets no callback reply.
 */
package com.selvovel.nuanxin.web

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONObject

class HideWebViewDialog(val host: WebViewDialogHost): BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    // A missing dialogId or data key makes getString throw JSONException.
    host.hideWebViewDialog(data!!.dialogId, data.message)
  }

  private val String.dialogId: String get() {
    return JSONObject(this).getString("dialogId")
  }

  private val String.message: String get() {
    return JSONObject(this).getString("data")
  }
}
