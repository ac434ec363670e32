/*
 * Handles OpenSDK callbacks for payment. On creation it passes its launch intent to
 * WXIntegration.singleton(this).handleIntent with itself as handler. onReq only logs. onResp
 * closes the activity and forwards a non-null response to WXIntegration.dispatchResp.
 */
package com.selvovel.app326.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.selvovel.lib3rd.WXIntegration
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity: Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXIntegration.singleton(this).handleIntent(this.intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Log.i("dxw", "wx.onReq: $req")
    }

    override fun onResp(resp: BaseResp?) {
        Log.i("dxw", "wx.onResp: ${resp?.errCode} ${resp?.errStr}")
        finish()
        // Dispatch runs after finish() because finish() only queues the close and does not stop
        // this method.
        resp?.let { WXIntegration.dispatchResp(it) }
    }
}
