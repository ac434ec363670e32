/*
 * Wraps a single LoginInfo under the userinfo field of a login response.
 */
package com.selvovel.nuanxin.api

data class LoginRespData(
    val userinfo: LoginInfo
)
