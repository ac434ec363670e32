/*
 * Builds an AsyncListLoader that starts as an empty successful list and loads page 1 whenever
 * modifications changes, with the refreshing flag kept false.
 */
package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.selvovel.nuanxin.AsyncListData

@Composable
fun <T> useAsyncListLoader(modifications: Any? = Unit, onLoad: (page: Int) -> Result<List<T>>): AsyncListLoader<T> {
    // The loader is rebuilt only when modifications changes, so a new onLoad lambda passed in
    // between is not used.
    val loader = remember(modifications) {
        AsyncListLoader(mutableStateOf(false), mutableStateOf(AsyncListData.success(emptyList())), onLoad)
    }
    LaunchedEffect(modifications) { loader.load(false) }
    return loader
}
