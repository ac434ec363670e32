/*
 * Reads every non-.apk HTTP response body and posts LoginExpiredEvent when it is a JSON object
 * whose code field is 401. Reading the body with string() consumes it, so the interceptor rebuilds
 * the response around a new body with the same text and content type for later consumers.
 */
package com.selvovel.nuanxin

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

//Token过期拦截器
class TokenExpiredInterceptor(
    //访问上下文
    val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oriRequest = chain.request()
        val path = oriRequest.url.encodedPath
        // Requests for .apk paths skip the check, so their bodies are never read into memory as a
        // string.
        if (path.endsWith(".apk"))
            return chain.proceed(oriRequest)

        //token过期
        val response = chain.proceed(chain.request())
        val body = response.body
        val bodyString = body?.string()
        bodyString?.apply {
            // A body that is not a JSON object is not checked for a code.
            val jsonObject = try { JSONObject(this) } catch (e: JSONException) { null }
            val code = jsonObject?.optInt("code")
            if (code == 401) {
                LoginExpiredEvent.post()
            }
        }
        return bodyString?.let {
            response.newBuilder()
                .body(ResponseBody.create(body?.contentType(), it))
                .build()
        } ?: response
    }
}
