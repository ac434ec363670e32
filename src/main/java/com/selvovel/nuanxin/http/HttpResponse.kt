/*
 * Carries a status code, a message and a replaceable, nullable payload.
 */
package com.selvovel.nuanxin.http

data class HttpResponse(val code: Int, val msg: String, var data: Any?)
