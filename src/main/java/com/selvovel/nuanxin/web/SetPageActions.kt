/*
 * Parses the page's JSON array of strings with Gson and stores it in Compose state, so readers of
 * that state recompose with the new actions.
 */
package com.selvovel.nuanxin.web

import androidx.compose.runtime.MutableState
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SetPageActions(val actions: MutableState<List<String>?>): BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val type: Type = object: TypeToken<List<String?>?>() {}.type
    // A null payload yields null, which clears the actions.
    actions.value = Gson().fromJson(data, type)
  }
}
