/*
 * An entry with an icon id, a title and an optional action that takes a Context.
 */
package com.selvovel.nuanxin.components

import android.content.Context

data class FunctionItem(
    val icon: Int,
    val title: String,
    val callback: ((Context)->Unit)? = null
)
