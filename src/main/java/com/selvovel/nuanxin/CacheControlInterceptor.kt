/*
 * Marks responses as publicly cacheable for 60 seconds by replacing the Cache-Control header after
 * the chain returns, but only when shouldCacheResponse accepts the request's encoded path;
 * otherwise the response passes through unchanged.
 */
package com.selvovel.nuanxin

import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // 根据业务需求判断是否应该缓存响应
        val shouldCacheResponse = shouldCacheResponse(request.url.encodedPath)

        if (shouldCacheResponse) {
            // 设置响应的缓存过期时间为 1 分钟
            return response.newBuilder()
                .header("Cache-Control", "public, max-age=60")
                .build()
        }

        return response
    }

    private fun shouldCacheResponse(path: String): Boolean {
        // TODO: 根据业务需求判断 path 是否应该缓存响应，返回 true 或 false
        return true
    }
}
