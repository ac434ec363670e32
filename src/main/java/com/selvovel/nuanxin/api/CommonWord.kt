/*
 * Pairs an id with content text, and both fields are required.
 */
package com.selvovel.nuanxin.api

data class CommonWord(
    val id: Int,
    val content: String
)
