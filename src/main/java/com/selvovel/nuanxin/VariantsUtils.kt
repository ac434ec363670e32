/*
 * Maps the running app's package name to variant-specific resource IDs and feature flags. A
 * package that is not listed gets the default resource, or true in showBindInviter. The functions
 * share no state, so a new variant needs its own branch in each function that should differ for
 * it.
 */
package com.selvovel.nuanxin

import android.content.Context

fun icLauncher(context: Context): Int {
    // Example: "app.chat.by0311" is not listed here, so it falls through to R.mipmap.ic_launcher
    // even though other functions give it special resources.
    return when (context.packageName) {
        "app.chat.v3" -> R.mipmap.xiyin_ic_launcher
        "com.liaoxin.rchz" -> R.mipmap.liaoxin_ic_launcher
        "com.selvovel.app326" -> R.mipmap.quyuan_ic_launcher
        //nuanxin
        "com.selvovel.nuanxin" -> R.mipmap.nuanxin_ic_launcher
        "com.norroren.rchz" -> R.mipmap.norroren_ic_launcher
        "com.selvinor.app" -> R.mipmap.selvinor_ic_launcher
        else -> R.mipmap.ic_launcher
    }
}

fun backgroundResId(context: Context): Int {
    return when (context.packageName) {
        "app.chat.v3" -> R.mipmap.v3_activity_bg
        "app.chat.by0311" -> R.drawable.background_0311
        else -> R.drawable.background
    }
}

fun avatarPlaceHolder(context: Context): Int {
    // The context argument is not read; the choice comes only from the build-time FEATURE_V3 flag.
    return if (BuildConfig.FEATURE_V3) R.mipmap.v2_avatar_placeholder else R.mipmap.avatar_placeholder
}

/**
 * Returns false for exactly three packages and true for every other package name.
 */
fun showBindInviter(context: Context): Boolean {
    return when (context.packageName) {
        "app.chat.by0311" -> false
        //v3
        "app.chat.v3" -> false
        //nuanxin
        "com.selvovel.nuanxin" -> false
        else -> true
    }
}

fun addCommonWordIcon(context: Context): Int {
    return when (context.packageName) {
        "app.chat.by0311" -> R.mipmap.ic_add_common_word_0311
        else -> R.mipmap.ic_add_common_word
    }
}

fun tvIcon(context: Context): Int {
    return when (context.packageName) {
        "app.chat.by0311" -> R.mipmap.ic_tv_0311
        else -> R.mipmap.ic_tv
    }
}

fun createDynamicIcon(context: Context): Int {
    return when (context.packageName) {
        "app.chat.by0311" -> R.mipmap.ic_create_dynamic_0311
        else -> R.mipmap.ic_dynamic_create
    }
}
