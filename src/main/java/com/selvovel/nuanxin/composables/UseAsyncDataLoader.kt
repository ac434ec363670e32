package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import com.selvovel.nuanxin.AsyncData

@Composable
fun <T> useAsyncValue(key: Any? = Unit, fn: () -> Result<T>): AsyncValue<T> {
    // Built once per composition; each load calls the latest fn, so a key change loads with the
    // values that fn captured for that key.
    val currentFn by rememberUpdatedState(fn)
    val loader = remember {
        AsyncValue(mutableStateOf(false), mutableStateOf(AsyncData.pending())) { currentFn() }
    }
    // Reloads quietly whenever key changes.
    LaunchedEffect(key) { loader.load(false) }
    return loader
}
