/*
 * Holds the target ids and picked text returned by PickCommonWords.
 */
package com.selvovel.nuanxin.components

data class PickCommonWordsResult(
    val targets: List<Int>,
    val text: String
)
