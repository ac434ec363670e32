/*
 * Base for Compose screens that a TranslucentActivity hosts, handing them its arguments to draw
 * through Build.
 */
package com.selvovel.nuanxin.components

import android.os.Bundle
import androidx.compose.runtime.Composable

/**
 * 重写Build函数，构造Compose的UI。
 */
abstract class Behaviour(
    val host: TranslucentActivity,
    val arguments: Bundle?,
) {
    @Composable
    abstract fun Build()
}
