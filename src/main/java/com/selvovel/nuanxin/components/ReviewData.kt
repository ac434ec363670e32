/*
 * Review form state; rating starts at 5 and both lists empty.
 */
package com.selvovel.nuanxin.components

data class ReviewData(
    val rating: Float = 5f,
    val positive: List<String> = emptyList(),
    val negative: List<String> = emptyList()
)
