/*
 * Share request fields, where pageUrl and base64ImageData default to empty strings.
 */
package com.selvovel.nuanxin.web

data class ShareToWxProps(
  val to: String,
  val title: String,
  val content: String,
  val pageUrl: String = "",
  val base64ImageData: String = ""
)
