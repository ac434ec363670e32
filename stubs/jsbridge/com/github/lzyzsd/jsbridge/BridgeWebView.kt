// A small replacement for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), not served by Maven Central.
// The page gets `window.WebViewJavascriptBridge` (callHandler, registerHandler, init for its fallback handler, and the
// WebViewJavascriptBridgeReady event); its calls reach the handler registered under that name, and the handler's
// answer reaches the page's callback.
package com.github.lzyzsd.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
open class BridgeWebView(context: Context?, attrs: AttributeSet?, defStyle: Int) : WebView(context!!, attrs, defStyle) {
    private val handlers = HashMap<String, BridgeHandler>()
    private val callbacks = HashMap<String, (String) -> Unit>()
    private var nextCallbackId = 0

    /** Messages sent before the page has the bridge; delivered once it is injected. */
    private var pending: MutableList<JSONObject>? = ArrayList()

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(NativeBridge(), "_nativeBridge")
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                if (pending == null) pending = ArrayList()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                evaluateJavascript(BRIDGE_JS, null)
                val queued = pending
                pending = null
                queued?.forEach(::dispatch)
            }
        }
    }

    fun registerHandler(handlerName: String, handler: BridgeHandler?) {
        if (handler != null) handlers[handlerName] = handler
    }

    /** Calls the page's handler registered under handlerName; its answer is passed to callBack. */
    fun callHandler(handlerName: String, data: String?, callBack: ((String) -> Unit)?) {
        // callBack is a Kotlin function here, while the JsBridge method takes a CallBackFunction.
        val message = JSONObject().put("handlerName", handlerName).put("data", data)
        if (callBack != null) {
            val id = "native_cb_" + (++nextCallbackId)
            callbacks[id] = callBack
            message.put("callbackId", id)
        }
        val queued = pending
        if (queued != null) queued.add(message) else dispatch(message)
    }

    private fun dispatch(message: JSONObject) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative($message);", null)
    }

    private inner class NativeBridge {
        @JavascriptInterface
        fun send(handlerName: String, data: String?, callbackId: String?) {
            post {
                val handler = handlers[handlerName] ?: return@post
                handler.handler(data, CallBackFunction { answer ->
                    if (callbackId != null) {
                        post { dispatch(JSONObject().put("responseId", callbackId).put("responseData", answer)) }
                    }
                })
            }
        }

        @JavascriptInterface
        fun respond(callbackId: String, data: String?) {
            post { callbacks.remove(callbackId)?.invoke(data ?: "") }
        }
    }

    companion object {
        private const val BRIDGE_JS = """
(function() {
  if (window.WebViewJavascriptBridge) return;
  var handlers = {}, callbacks = {}, seq = 0, fallback = null;
  function str(d) { return d == null ? null : (typeof d === 'string' ? d : JSON.stringify(d)); }
  window.WebViewJavascriptBridge = {
    init: function(fn) { fallback = fn; },
    registerHandler: function(name, fn) { handlers[name] = fn; },
    callHandler: function(name, data, cb) {
      var id = null;
      if (cb) { id = 'page_cb_' + (++seq); callbacks[id] = cb; }
      _nativeBridge.send(name, str(data), id);
    },
    _handleMessageFromNative: function(m) {
      if (m.responseId) {
        var cb = callbacks[m.responseId];
        delete callbacks[m.responseId];
        if (cb) cb(m.responseData);
        return;
      }
      var h = handlers[m.handlerName] || fallback;
      if (!h) return;
      h(m.data, function(answer) { if (m.callbackId) _nativeBridge.respond(m.callbackId, str(answer)); });
    }
  };
  var e = document.createEvent('Events');
  e.initEvent('WebViewJavascriptBridgeReady');
  e.bridge = window.WebViewJavascriptBridge;
  document.dispatchEvent(e);
})();
"""
    }
}
