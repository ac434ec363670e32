package com.selvovel.nuanxin

import android.content.Context
import com.selvovel.nuanxin.components.LackOfBalance
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Watches every response for code 2 and opens the low-balance screen when it appears.
 */
class LackOfBalanceInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Paths ending in .apk pass through untouched, so download bodies are never read into
        // memory.
        if (request.url.encodedPath.endsWith(".apk")) // 不处理下载
            return chain.proceed(request)
        val originalResponse: Response = chain.proceed(chain.request())
        val json: String? = originalResponse.body?.string()
        json?.let {
            // A body that is not a JSON object is passed on without a code check.
            val jsonObject = try { JSONObject(json) } catch (e: JSONException) { null }
            if (jsonObject?.optInt("code") == 2)
                LackOfBalance.start(context)
            // the body has been consumed, so hand on a fresh copy
            return originalResponse.newBuilder()
                .body(ResponseBody.create(originalResponse.body?.contentType(), json))
                .build()
        }
        return originalResponse
    }

}
