/*
 * Creates a new Compose state holding no TVNews; each call returns a separate, independent holder.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.selvovel.nuanxin.TVNews

object TvNewsStateProvider : () -> MutableState<TVNews?> {
    override fun invoke(): MutableState<TVNews?> = mutableStateOf(null)
}
