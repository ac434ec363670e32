/*
 * Immutable record with an integer id and four string fields.
 */
package com.selvovel.nuanxin.api

data class UserEvaluation(val id: Int, val avatar: String, val name: String, val content: String, val datetime: String)
