package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.TouchableOpacity

// Content of one row in the gift count popup list.
internal fun GiftCountItem(
    items: Array<Any?>,
    onCountSelected: (Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->

    @Suppress("UNCHECKED_CAST")
    val count = items[index] as Pair<Int, String>

    val value =
        remember(onCountSelected, count) { CountClick(onCountSelected, count) }
    TouchableOpacity(
        onClick = value,
        content = {
            CountLabel(
                item = count
            )
        }
    )
}
