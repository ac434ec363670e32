/*
 * Pairs a cancelable flag with composable content that receives an integer id.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable

class V2Dialog(
    val cancelable: Boolean = true,
    val content: @Composable (id: Int) -> Unit
)
