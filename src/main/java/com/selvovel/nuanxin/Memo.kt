package com.selvovel.nuanxin

import android.content.Context
import android.content.Context.MODE_PRIVATE
import com.google.gson.Gson

/**
 * Each class gets its own preferences file, and the class name is both the file name and the key.
 * Null data removes the entry.
 */
fun <T> Context.memo(clz: Class<T>, data: T?) {
    getSharedPreferences(clz.name, MODE_PRIVATE).run {
        edit().apply {
            if (data != null) putString(clz.name, Gson().toJson(data))
            else remove(clz.name)
            apply()
        }
    }
}

/**
 * A missing or empty entry returns null instead of making Gson parse "".
 */
fun <T> Context.useMemo(clz: Class<T>): T? {
    val json = getSharedPreferences(clz.name, MODE_PRIVATE).getString(clz.name, "") ?: ""
    return if (json.isEmpty()) null else Gson().fromJson(json, clz)
}

/**
 * A missing key returns "" rather than null.
 */
fun Context.useMemo(key: String): String? {
    return getSharedPreferences("Memo", MODE_PRIVATE).getString(key, "")
}

fun Context.memo(key: String, value: () -> String) {
    getSharedPreferences("Memo", MODE_PRIVATE).edit().apply { putString(key, value()) }.apply()
}
