/*
 * Wraps the WeChat open SDK for login, image or web-page sharing, payment, mini-program launch and
 * merchant-transfer confirmation. init stores the app id, which singleton reads when it lazily
 * creates and registers the one shared IWXAPI, so init must run before any request. login and pay
 * keep their callbacks in fields, and dispatchResp later routes an incoming SendAuth.Resp or
 * PayResp to them.
 */
package com.selvovel.lib3rd

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXIntegration {

    /**
     * Created once by singleton and reused for every request, holding the Context given on that
     * first call.
     */
    @SuppressLint("StaticFieldLeak")
    private var api: IWXAPI? = null
    /**
     * Only the latest login callback is kept; dispatchResp hands it the auth code.
     */
    private var authCallback: ((String) -> Unit)? = null
    /**
     * Only the latest pay callback is kept; it receives the PayResp errCode.
     */
    private var payCallback: ((Int) -> Unit)? = null
    /**
     * Read when api is first created and in confirmReceipt's query; changing it after api exists
     * does not re-register.
     */
    private var wxAppId: String? = null

    fun init(wxAppId: String) {
        this.wxAppId = wxAppId
    }

    fun login(context: Context, cb: (String) -> Unit) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        singleton(context).sendReq(req, Callback("login"))
        authCallback = cb
    }

    /**
     * Shares raw image bytes; to must be "friend" or "circle", any other value throws before
     * anything is sent.
     */
    fun share(context: Context, to: String = "friend", title: String, summary: String, imageData: ByteArray) {
        val obj = WXImageObject()
        obj.imageData = imageData
        share(context, obj, title, summary, to)
    }

    /**
     * Same as the image overload but shares a web page link, chosen by the last argument's type.
     */
    fun share(context: Context, to: String = "friend", title: String, summary: String, link: String) {
        val obj = WXWebpageObject()
        obj.webpageUrl = link
        share(context, obj, title, summary, to)
    }

    /**
     * Copies the server-supplied bill field by field into PayReq; nothing is signed locally.
     */
    fun pay(context: Context, bill: WechatBill, callback: (Int) -> Unit) {
        payCallback = callback
        val req = PayReq()
        req.appId = bill.appid
        req.partnerId = bill.partnerid
        req.prepayId = bill.prepayid
        req.packageValue = bill.`package`
        req.nonceStr = bill.noncestr
        req.timeStamp = bill.timestamp
        req.sign = bill.sign
        singleton(context).sendReq(req, ShareCallback())
    }

    fun launchMiniProgram(context: Context, mpId: String, path: String, extraData: String? = null, debug: Boolean = false) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = mpId // 填小程序原始 id
        req.path = path // 拉起小程序页面的可带参路径
        req.extData = extraData
        req.miniprogramType = if (debug) 1 else 0 // debug 时拉起测试版，否则正式版
        singleton(context).sendReq(req)
    }

    /**
     * Opens WeChat's merchant transfer confirmation, e.g. query "mchId=M&appId=A&package=P" with
     * values inserted as given.
     */
    @Throws(Exception::class)
    fun confirmReceipt(context: Context, mchId: String, pkgInfo: String) {
        val req = WXOpenBusinessView.Req()
        req.businessType = "requestMerchantTransfer" // 固定值
        req.query = "mchId=${mchId}&appId=${wxAppId}&package=${pkgInfo}" //拼接的授权单数据
        val wxApi = singleton(context)
        // Stops with an exception asking the user to update WeChat when the installed app reports
        // support below this level.
        if (wxApi.wxAppSupportAPI < 620889344) {
            throw Exception("微信版本过低，请先更新微信版本")
        }
        wxApi.sendReq(req)
    }

    private fun share(context: Context, obj: WXMediaMessage.IMediaObject, title: String, summary: String, to: String) {
        val msg = WXMediaMessage(obj)
        msg.title = title
        msg.description = summary

        val req = SendMessageToWX.Req()
        // Current millis as text identifies this send request.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg

        // "friend" selects a chat session, "circle" the timeline.
        req.scene = when (to) {
            "friend" -> SendMessageToWX.Req.WXSceneSession
            "circle" -> SendMessageToWX.Req.WXSceneTimeline
            else -> throw IllegalStateException("Not implemented")
        }
        singleton(context).sendReq(req, ShareCallback())
    }

    internal fun singleton(context: Context): IWXAPI {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, wxAppId)
            api!!.registerApp(wxAppId)
        }
        return api!!
    }

    /**
     * Other response types are ignored, and callbacks stay set after use, so a repeated response
     * reaches them again.
     */
    fun dispatchResp(resp: BaseResp) {
        when (resp) {
            is SendAuth.Resp -> {
                authCallback?.invoke(resp.code)
            }

            is PayResp -> {
                payCallback?.invoke(resp.errCode)
            }
        }
    }
}
