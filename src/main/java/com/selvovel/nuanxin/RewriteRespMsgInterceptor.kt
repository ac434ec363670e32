package com.selvovel.nuanxin

import android.content.Context

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONException
import org.json.JSONObject

class RewriteRespMsgInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val path = chain.request().url.encodedPath
        // APK paths skip body reading entirely.
        if (path.endsWith(".apk")) {
            return chain.proceed(chain.request())
        }
        val response = chain.proceed(chain.request())
        response.body?.string()?.let { responseString ->
            try { JSONObject(responseString) } catch (e: JSONException) { null }?.let { responseJson ->
                val code = responseJson.optInt("code")
                val msg = responseJson.optString("msg")
                if (code == 2) {
                    return response.newBuilder()
                        .body(
                            JSONObject().apply {
                                put("code", code)
                                put("msg", "/*$msg*/")
                            }.toString().toResponseBody(response.body?.contentType())
                        )
                        .build()
                }
            }
            // string() consumed the original body, so any non-matching text is put back as a fresh
            // body.
            return response.newBuilder()
                .body(responseString.toResponseBody(response.body?.contentType()))
                .build()
        }
        // Reached only when the response has no body.
        return response
    }
}
