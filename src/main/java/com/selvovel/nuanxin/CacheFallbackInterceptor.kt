/*
 * Lets a request be answered from cache up to one hour stale (60 * 60 = 3600 seconds), and retries
 * it forcing the network if that first attempt throws or yields a 504.
 */
package com.selvovel.nuanxin

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheFallbackInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // 允许使用过期不超过 1 小时的缓存
        val cacheRequest = request.newBuilder()
            .cacheControl(CacheControl.Builder().maxStale(60 * 60, TimeUnit.SECONDS).build())
            .build()
        var response: Response? = null
        try {
            response = chain.proceed(cacheRequest)
        }catch (e:Exception) {
            e.printStackTrace()
        }


        // The retry calls proceed a second time, which OkHttp permits only for application
        // interceptors; an exception thrown by this retry is not caught.
        if (response == null || response.code == 504) {
            return chain.proceed(
                request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
            )
        }

        return response
    }
}
