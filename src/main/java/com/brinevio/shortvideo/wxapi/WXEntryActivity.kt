/*
 * Receives WeChat SDK callbacks: onCreate passes the launching intent to the shared WXIntegration
 * with this activity as handler, requests are only logged, and responses close the activity and,
 * when non-null, go to WXIntegration.dispatchResp.
 */
package com.brinevio.shortvideo.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.selvovel.lib3rd.WXIntegration
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXIntegration.singleton(this).handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {
        Log.i("dxw", "wx.onReq: $baseReq")
    }

    override fun onResp(baseResp: BaseResp?) {
        // Calling finish first only schedules the activity's closing, so the logging and dispatch
        // below still run.
        finish()
        Log.i("dxw", "wx.onResp: ${baseResp?.errCode} ${baseResp?.errStr}")
        if (baseResp != null) {
            WXIntegration.dispatchResp(baseResp)
        }
    }
}
