/*
 * Holds four fields of a NewVersion; only neibu_banbenhao is an Int, the rest are Strings.
 */
package com.selvovel.nuanxin.api

data class NewVersion(
    val waibu_banbenhao: String,
    val neibu_banbenhao: Int,
    val xiazai: String,
    val content: String,
)
