/*
 * Requests /api/index/config through Http.v2Get and maps the response to AppConfig.
 */
package com.selvovel.nuanxin.api

import com.selvovel.nuanxin.http.Http

fun fetchAppConfig() =
    Http.v2Get( "/api/index/config", null, AppConfig::class.java)
