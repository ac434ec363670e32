/*
 * Handles OpenSDK callbacks. On creation it passes its launch intent to
 * WXIntegration.singleton(this).handleIntent with itself as handler. onReq just logs the request.
 * onResp finishes the activity and hands any non-null response to WXIntegration.dispatchResp.
 */
package com.selvinor.app.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.selvovel.lib3rd.WXIntegration
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity: Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXIntegration.singleton(this).handleIntent(this.intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Log.i("dxw", "wx.onReq: $req")
    }

    override fun onResp(resp: BaseResp?) {
        finish()
        Log.i("dxw", "wx.onResp: ${resp?.errCode} ${resp?.errStr}")
        // A null response is still logged, as "null null", but it is not dispatched.
        resp?.let { WXIntegration.dispatchResp(it) }
    }
}
