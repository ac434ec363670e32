/*
 * Combines a float field with a list of UserVision entries.
 */
package com.selvovel.nuanxin.api

data class UserVisions(
    val pingfen: Float,
    val pingjialog_json_arr: List<UserVision>
)
