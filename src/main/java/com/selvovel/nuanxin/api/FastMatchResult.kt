/*
 * Pairs a CallResult with a FastMatchedUser; neither has a default, so both are required.
 */
package com.selvovel.nuanxin.api

data class FastMatchResult(
    val callResult: CallResult,
    val target: FastMatchedUser
)
