/*
 * Wraps the login, profile, album and call-setting endpoints as top-level functions that each send
 * one form POST through Http and return a Result. Most go through Http.v2PostForm, which takes the
 * response type, the type to return and a selector such as LoginRespData::userinfo, or ignoreData
 * = true when only success matters. The WeChat login reads Http.postForm by hand instead, because
 * its data comes in two shapes. The profile and real-name edits make a second call, getUserInfo,
 * so callers get the refreshed LoginInfo rather than an empty success.
 */
package com.selvovel.nuanxin.api

import androidx.compose.ui.util.fastJoinToString
import com.google.gson.Gson
import com.selvovel.nuanxin.http.Http
import com.selvovel.nuanxin.utils.int
import org.json.JSONObject

// 获取短信验证码
fun getLoginCaptcha(mobile: String) = Http.v2PostForm<Unit, Unit>("/api/sms/send", mapOf("mobile" to mobile, "event" to "mobilelogin"), ignoreData = true)

// 微信授权登录
fun loginByWechatAuthCode(wechatApiCode: String, inviteCode: String? = null) = try {
    // invite_code is added only when it is non-null, so the map holds one or two entries.
    val postForm = Http.postForm("/api/user/getwxappopenid", buildMap<String, String> {
        put("code", wechatApiCode)
        inviteCode?.let { put("invite_code", it) }
    })
    // Only code 1 counts as success; any other code turns msg into the failure.
    if (postForm.code == 1) {
        val dataObj = JSONObject(postForm.data.toString())
        // The data is parsed twice: first as a JSONObject to test for an openid key, then by Gson
        // when that key is absent. The Result holds a pair with exactly one side set: (openid,
        // null) when the account has no bound mobile, which a caller can pass to
        // bindMobileToWxOpenid, or (null, userinfo) when the account is bound.
        val userinfo = if (dataObj.has("openid")) {
            // 未绑定
            dataObj.getString("openid") to null
        } else {
            // 已绑定
            null to Gson().fromJson(postForm.data.toString(), LoginRespData::class.java).userinfo
        }
        Result.success(userinfo)
    } else
        Result.failure(Exception(postForm.msg))
} catch (e: Exception) {
    // Network and parsing errors are wrapped as the cause of a new Exception rather than returned
    // as they are.
    Result.failure(Exception(e))
}

// 绑定微信
fun bindWechat(wechatApiCode: String) = Http.v2PostForm<Unit, Unit>("/api/user/bangdingappwx", mapOf("code" to wechatApiCode), ignoreData = true)

// 登录
// 必须传 mobile / loginToken（手机号：手机号+验证码 / 一键登录：loginToken）
fun loginByCaptcha(mobile: String? = null, captcha: String? = null, jiguangToken: String? = null, inviteCode: String? = null) = Http.v2PostForm<LoginRespData, LoginInfo>(
    "/api/user/mobilelogin",
    buildMap<String, String> {
        // A non-null mobile selects type "1" (mobile plus captcha); otherwise the type is "2",
        // with the one-click loginToken. If both mobile and jiguangToken are passed, type 1 is
        // sent with both fields.
        put("login_type", if (mobile != null) "1" else "2")
        mobile?.let { put("mobile", it) }
        captcha?.let { put("captcha", it) }
        jiguangToken?.let { put("loginToken", it) }
        inviteCode?.let { put("invite_code", it) }
    },
    LoginRespData::userinfo)

// 绑定微信的登录
fun bindMobileToWxOpenid(mobile: String, captcha: String, wxOpenId: String) = Http.v2PostForm<LoginRespData, LoginInfo>(
    "/api/user/mobilelogin",
    mapOf("mobile" to mobile, "captcha" to captcha, "openid" to wxOpenId),
    LoginRespData::userinfo)

/**
 * Posts with no form fields and maps the response to its userinfo; the profile setters below call
 * it after a successful edit.
 */
fun getUserInfo() = Http.v2PostForm<LoginRespData, LoginInfo>("/api/user/userinfo", null, LoginRespData::userinfo)

fun setUserInfo(info: LoginInfo) = when {
    // This check runs before any request: a 51-character declaration fails here and nothing is
    // sent. length counts UTF-16 units, so a character outside the basic plane counts as two.
    info.jiaoyouxuanyan != null && info.jiaoyouxuanyan.length > 50 -> Result.failure(Exception("交友宣言不能超过50个字"))
    else -> {
        val map = mutableMapOf<String, String>()
        // Null and empty strings are left out of the form; gender and the numeric fields below
        // only need to be non-null.
        info.nickname?.let { if (it.isNotEmpty()) map["nickname"] = it }
        info.gender?.let { map["gender"] = it.toString() }
        info.avatar?.let { if (it.isNotEmpty()) map["avatar"] = it }
        info.birthday?.let { if (it.isNotEmpty()) map["birthday"] = it }
        info.real_name?.let { if (it.isNotEmpty()) map["real_name"] = it }
        info.shengao?.let { if (it.isNotEmpty()) map["shengao"] = it }
        info.tizhong?.let { if (it.isNotEmpty()) map["tizhong"] = it }
        info.zhiye?.let { if (it.isNotEmpty()) map["zhiye"] = it }
        if (info.qinggan != null) map["qinggan"] = info.qinggan
        info.jiaoyouxuanyan?.let { if (it.isNotEmpty()) map["jiaoyouxuanyan"] = it }
        if (info.is_goufang != null) map["is_goufang"] = info.is_goufang.toString()
        if (info.is_gouche != null) map["is_gouche"] = info.is_gouche.toString()
        if (info.hunyin != null) map["hunyin"] = info.hunyin.toString()
        info.shenfenzheng_no?.let { if (it.isNotEmpty()) map["shenfenzheng_no"] = it }
        info.shiming_images?.let { if (it.isNotEmpty()) map["shiming_images"] = it }
        info.suozaidi_city?.let { if (it.isNotEmpty()) map["suozaidi_city"] = it }
        info.nianshouru?.let { if (it.isNotEmpty()) map["nianshouru"] = it }
        // The voice fields are always sent; a null user_voice goes out as an empty string.
        map["user_voice"] = info.user_voice ?: ""
        map["user_voice_shichang"] = info.user_voice_shichang.toString()
        val postForm = Http.v2PostForm<Unit, Unit>("/api/user/edituserinfo", map, ignoreData = true)
        if (postForm.isSuccess)
            // The edit's own response data is ignored, and a second request returns the updated
            // LoginInfo. A failed Result always carries an exception, so the !! holds.
            getUserInfo()
        else Result.failure(postForm.exceptionOrNull()!!)
    }
}

/**
 * The image list is joined with commas, so ["a.jpg","b.jpg"] is sent as "a.jpg,b.jpg". A success
 * is followed by getUserInfo, as in setUserInfo.
 */
fun setRealNameInfo(realName: String, id: String, images: List<String>) = Http.v2PostForm<Unit, Unit>(
    "/api/usershiming/shiming",
    mapOf("real_name" to realName, "shenfenzheng_no" to id, "shiming_images" to images.fastJoinToString(",")),
    ignoreData = true).let {
    if (it.isSuccess)
        getUserInfo()
    else
        Result.failure(it.exceptionOrNull()!!)
}

// 个人视频
fun addPersonVideo(video: String) = Http.v2PostForm<PersonVideoData, List<PersonVideo>>(
    "/api/user/addxiangcevideo",
    mapOf("video" to video),
    { it.list })

// 个人照片
fun addPersonImage(image: String) = Http.v2PostForm<PersonImageData, List<PersonImage>>(
    "/api/user/addxiangceimage",
    mapOf("image" to image),
    { it.list })

/**
 * With a null id no user_id is sent; with an id, that user's list is requested.
 */
fun userVideos(id: Int? = null) = Http.v2PostForm<PersonVideoData, List<PersonVideo>>(
    "/api/user/uservideolist",
                                                                                     buildMap<String, String> {
                                                                                         id?.toInt()?.let { put("user_id", it.toString()) }
                                                                                     },
    PersonVideoData::list)

fun userImages(id: Int? = null) = Http.v2PostForm<PersonImageData, List<PersonImage>>(
    "/api/user/userimagelist",
    buildMap<String, String> { id?.toInt()?.let { put("user_id", it.toString()) } },
    PersonImageData::list)

/**
 * The removal keys differ: videos use uservideo_id and images use userxiangce_id.
 */
fun removePersonVideo(id: Int) = Http.v2PostForm<Unit, Unit>("/api/user/delxiangcevideo", mapOf("uservideo_id" to id.toString()), ignoreData = true)
fun removePersonImage(id: Int) = Http.v2PostForm<Unit, Unit>("/api/user/delxiangceimage", mapOf("userxiangce_id" to id.toString()), ignoreData = true)

/**
 * Sends no form fields and reports only success or failure.
 */
fun fuckOff() = Http.v2PostForm<Unit, Unit>("/api/user/zhuxiao", ignoreData = true)

/**
 * Each switch is sent only when it is non-null, so one can change without touching the other; a
 * call with both null posts an empty form. Each Boolean is mapped through the int(1, 0) helper
 * from utils.
 */
fun toggleCall(video: Boolean? = null, voice: Boolean? = null) = Http.v2PostForm<Unit, Unit>(
    "/api/shezhi/setuserprice",
                                                                                             buildMap<String, String> {
                                                                                                 video?.let { put("is_shipin", it.int(1, 0).toString()) }
                                                                                                 voice?.let { put("is_yuyin", it.int(1, 0).toString()) }
                                                                                             },
    ignoreData = true)
