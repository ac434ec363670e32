/*
 * Adds a token header, taken from the LoginInfo returned by useMemo, to every outgoing OkHttp
 * request.
 */
package com.selvovel.nuanxin

import android.content.Context
import com.selvovel.nuanxin.api.LoginInfo
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //获取request
        val request = chain.request()
        //获取request的创建者builder
        val builder = request.newBuilder()

        val loginInfo = useMemo(context, LoginInfo::class.java)
        // With no LoginInfo the header is still sent, with an empty value.
        builder.header("token", loginInfo?.token ?: "")
        return chain.proceed(builder.build())
    }
}
