/*
 * A JsBridge handler that ignores whatever data the page sends and replies with the stored
 * LoginInfo serialised by Gson, through the callback when one is given.
 */
package com.selvovel.nuanxin.web

import android.content.Context
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.useMemo

/**
 * Bridge handler that answers the page with the stored login as JSON ("null" when nobody is signed in).
 */
class UseLoginInfo(val context: Context): BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    function?.onCallBack(Gson().toJson(context.useMemo<LoginInfo>()))
  }
}
