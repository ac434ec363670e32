/*
 * Logs under tag dxw whether an OpenSDK send finished, prefixed with the constructor's request
 * label.
 */
package com.selvovel.lib3rd

import android.util.Log
import com.tencent.mm.opensdk.openapi.SendReqCallback

open class Callback(private val request: String) : SendReqCallback {

    override fun onSendFinish(finished: Boolean) {
        Log.i("dxw", "$request WX.onSendFinish: $finished")
    }

}
