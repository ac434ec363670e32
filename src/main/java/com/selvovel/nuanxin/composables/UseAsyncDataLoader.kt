package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.selvovel.nuanxin.AsyncData

@Composable
fun <T> useAsyncValue(key: Any? = Unit, fn: () -> Result<T>): AsyncValue<T> {
    // Built once per composition, so a later fn lambda is ignored; the first one stays captured.
    val loader = remember {
        AsyncValue(mutableStateOf(false), mutableStateOf(AsyncData.pending()), fn)
    }
    // Reloads quietly whenever key changes.
    LaunchedEffect(key) { loader.load(false) }
    return loader
}
