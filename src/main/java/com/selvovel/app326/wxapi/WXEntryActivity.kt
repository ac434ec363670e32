/*
 * Handles OpenSDK callbacks. onCreate passes its launch intent to
 * WXIntegration.singleton(this).handleIntent with itself as the IWXAPIEventHandler. onReq only
 * logs. onResp logs, closes the activity and sends a non-null response on to
 * WXIntegration.dispatchResp.
 */
package com.selvovel.app326.wxapi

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
        Log.i("dxw", "wx.onResp: ${resp?.errCode} ${resp?.errStr}")
        // Finishing just marks the activity to close, so the dispatch on the next line still
        // happens.
        finish()
        resp?.let { WXIntegration.dispatchResp(it) }
    }
}
