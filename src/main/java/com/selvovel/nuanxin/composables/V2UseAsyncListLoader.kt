/*
 * Creates a list loader kept until key changes and runs one non-refresh load per key. Refresh keys
 * live per root in private shared preferences: a refresh stores a new one, and other loads read
 * whatever is stored.
 */
package com.selvovel.nuanxin.composables

import android.content.Context
import android.content.SharedPreferences
import android.os.Process
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.selvovel.nuanxin.AsyncListData

@Composable
fun <T> v2UseAsyncListLoader(
    key: Any? = null,
    refreshKeyRoot: String,
    fn: (V2LoaderProps) -> Result<List<T>>
): V2AsyncListLoader<T> {
    val context = LocalContext.current
    // A new key builds a fresh loader with empty data, and fn and refreshKeyRoot are captured only
    // at that point.
    val loader = remember(key) {
        V2AsyncListLoader(
            context = context,
            refreshKeyRoot = refreshKeyRoot,
            data = mutableStateOf(AsyncListData.success(listOf())),
            refreshing = mutableStateOf(false),
            fn = fn
        )
    }
    LaunchedEffect(key) {
        // Passing refresh = false reuses the stored key instead of creating one.
        loader.load(refresh = false)
    }
    return loader
}

fun Context.restoreRefreshKeyForRoot(refreshKeyRoot: String): String {
    val prefs: SharedPreferences =
        this.getSharedPreferences("CacheControl", Context.MODE_PRIVATE)
    val cached = prefs.getString(refreshKeyRoot, null)
    // Without a stored key, the process id keeps the key stable for this process only
    return cached ?: Process.myPid().toString()
}

fun Context.keepRefreshKeyForRoot(root: String, refreshKey: String) {
    val prefs: SharedPreferences =
        this.getSharedPreferences("CacheControl", Context.MODE_PRIVATE)
    // apply saves in the background, but reads in this process see the new value.
    prefs.edit().putString(root, refreshKey).apply()
}
