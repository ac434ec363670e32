/*
 * Wraps server endpoints as top-level functions that return whatever Http.v2Get or Http.v2PostForm
 * gives back, mostly a Result. Some calls pass a reply class with a lambda that picks one field
 * out of the parsed reply. List endpoints pass a TypeToken instead of a class. hello and
 * modifyVipFunctionSettings each chain two requests.
 */
package com.selvovel.nuanxin.api

import com.google.gson.reflect.TypeToken
import com.selvovel.nuanxin.http.Http

const val BANNER_TYPE_INDEX_TOP = 1
const val BANNER_TYPE_PROFILE_TOP = 2
const val BANNER_TYPE_DYNAMIC_TOP = 3
const val BANNER_TYPE_PROFILE_BOTTOM = 4

fun checkNewVersion() =
    Http.v2PostForm("/api/index/banbenupdate", clazz = NewVersionResp::class.java) {
        it.android
    }

private fun shouldSayHello() = Http.v2PostForm(
    "/api/im/getyijiandazhaohuswitch",
    clazz = ShouldHelloResp::class.java
) {
    it.is_kaiqi == 1
}

fun hello(): Result<HelloResp> {
    val shouldHello = shouldSayHello()
    // The second request goes out only when the check succeeds and its value is true, so a failed
    // check also ends in the "no need say hello" failure.
    return if (shouldHello.getOrNull() == true) {
        Http.v2PostForm("/api/im/yijiandazhaohu", clazz = HelloResp::class.java)
    } else {
        Result.failure(Exception("no need say hello"))
    }
}

fun setNoMoreHelloToday() = Http.v2PostForm<Unit, Unit>("/api/im/yijiandazhaohuswitch", ignoreData = true)

// 隐私设置相关
fun modifyPrivacySettings(settings: PrivacySettings): Result<Boolean> {
    // Each setting is sent as its toString text.
    val params = mapOf(
        "newmsg_switch" to settings.newmsg_switch.toString(),
        "yincang_weizhi_switch" to settings.yincang_weizhi_switch.toString(),
        "yincang_sendgift_switch" to settings.yincang_sendgift_switch.toString(),
        "yinshen_moshi" to settings.yinshen_moshi.toString(),
        "is_open_msg_tuisong_voice" to settings.is_open_msg_tuisong_voice.toString()
    )
    return Http.v2PostForm("/api/user/setjiaoyouyinsi", params, true)
}

fun modifyVipFunctionSettings(form: Map<String, String>): Result<LoginInfo?> {
    val result = Http.v2PostForm("/api/vip/shezhi", form, true)
    // On failure the original exception is passed on. On success the form reply is dropped, and a
    // fresh getUserInfo result is returned.
    return if (result.isSuccess) {
        getUserInfo()
    } else {
        Result.failure(result.exceptionOrNull()!!)
    }
}

fun banners(type: Int = BANNER_TYPE_INDEX_TOP): Result<List<BannerItem>> {
    val params = buildMap {
        put("type", type.toString())
    }
    return Http.v2Get(
        "/api/index/index",
        params,
        object : TypeToken<List<BannerItem>>() {}
    )
}

fun areas(): Result<List<Location>> {
    return Http.v2PostForm(
        "/api/index/getarea",
        typeToken = object : TypeToken<List<Location>>() {}
    )
}

fun bindInviter(fid: String, image: String): Result<Boolean> {
    val params = mapOf(
        "fid" to fid,
        "image" to image
    )
    return Http.v2PostForm("/api/user/userbangdingfid", params, true)
}

fun signs() = Http.v2PostForm("/api/qiandao/index", clazz = SignRespData::class.java) {
    it.qiandao_list
}

fun httpDoSign(date: String): Result<Boolean> {
    val params = buildMap {
        put("date", date)
    }
    return Http.v2PostForm("/api/qiandao/qiandao", params, true)
}
