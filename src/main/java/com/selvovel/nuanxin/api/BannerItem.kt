/*
 * Entry in the list that banners() returns; only title is nullable.
 */
package com.selvovel.nuanxin.api

data class BannerItem(
    val id: Int,
    val type: Int,
    val go_type: Int,
    val title: String? = "",
    val image_url_text: String,
    val url: String,
)
