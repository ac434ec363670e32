/*
 * Data holder for two string fields, aboutus and kefu_mobile.
 */
package com.selvovel.nuanxin.api

data class AppConfig(
    val aboutus: String,
    val kefu_mobile: String,
)
