/*
 * Persists values in SharedPreferences. An object is stored as Gson JSON in a file and under a key
 * that are both named by its class's full name. A plain string is stored in a shared "Memo" file
 * under its own key. The reified helpers derive the class from the type argument.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.content.Context.MODE_PRIVATE
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun <T> Context.memo(clz: Class<T>, data: T?) {
    getSharedPreferences(clz.name, MODE_PRIVATE).run {
        edit().apply {
            // Passing null removes the entry, so a later useMemo for that class returns null.
            if (data != null) putString(clz.name, Gson().toJson(data))
            else remove(clz.name)
            apply()
        }
    }
}

fun <T> useMemo(context: Context, cls: Class<T>): T? {
    // A missing key and a stored empty string both come back as null.
    val json = context.getSharedPreferences(cls.name, MODE_PRIVATE).getString(cls.name, "") ?: ""
    return if (json.isEmpty()) null else Gson().fromJson(json, cls)
}

fun useMemo(context: Context, key: String): String? {
    // Returns an empty string rather than null when the key is absent.
    return context.getSharedPreferences("Memo", MODE_PRIVATE).getString(key, "")
}

fun Context.memo(key: String, value: () -> String) {
    // The value lambda runs right away, and apply() writes the change asynchronously.
    getSharedPreferences("Memo", MODE_PRIVATE).edit().apply { putString(key, value()) }.apply()
}

/**
 * The reified forms: the class of T (nullable or not) names the entry.
 */
@Suppress("UNCHECKED_CAST")
@PublishedApi
internal inline fun <reified T> memoClass(): Class<T> = object : TypeToken<T>() {}.rawType as Class<T>

inline fun <reified T> Context.memo(data: T?) = memo(memoClass<T>(), data)

inline fun <reified T> Context.useMemo(): T? = useMemo(this, memoClass<T>())
