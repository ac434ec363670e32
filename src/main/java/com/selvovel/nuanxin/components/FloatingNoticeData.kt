/*
 * Holds an image string and a text content for a floating notice.
 */
package com.selvovel.nuanxin.components

data class FloatingNoticeData(
    val imgLeft: String,
    val content: String
) {
}
