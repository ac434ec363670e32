/*
 * Immutable holder of five Int fields; equality compares all five.
 */
package com.selvovel.nuanxin.api

data class CallResult(
    val type: Int,
    val tonghua_id: Int,
    val fufei_user_id: Int,
    val tonghua_shichang: Int,
    val score: Int,
)
