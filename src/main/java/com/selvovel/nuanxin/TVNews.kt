/*
 * Plain value holder for a news item's title, content and avatar string.
 */
package com.selvovel.nuanxin

data class TVNews(
    val title : String,
    val content : String,
    val avatar : String
)
