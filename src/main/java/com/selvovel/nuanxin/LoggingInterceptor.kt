/*
 * An OkHttp interceptor that writes one debug line under the tag Http before the call goes down
 * the chain and one more after the response comes back.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and the status and time of its response.
 */
class LoggingInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d("Http", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        // Elapsed nanoseconds divided by 1_000_000 gives whole milliseconds, so 15_400_000 ns logs
        // 15ms; the time covers everything after this interceptor, and a throwing proceed logs no
        // second line.
        Log.d("Http", "<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000}ms)")
        return response
    }
}
