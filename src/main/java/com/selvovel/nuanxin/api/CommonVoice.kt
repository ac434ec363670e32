/*
 * Holds a yuyin entry whose yuyinshichang is an Int, unlike ChatContent's String.
 */
package com.selvovel.nuanxin.api

data class CommonVoice(
    val id: Int,
    val yuyin: String,
    val yuyinshichang: Int,
    val content: String
)
