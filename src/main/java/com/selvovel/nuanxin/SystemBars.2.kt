/*
 * Reads the status and navigation bar heights in pixels from the platform's android dimension
 * resources and shows them as full-width spacer boxes in Compose. The navigation bar height drops
 * to zero when the platform has no config_showNavigationBar resource, or when the display metrics
 * show no space taken by a bar. Each spacer converts pixels to dp with the current density on
 * every composition.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity

/**
 * Compares the usable display size with the real size along the usable longer side. For example,
 * in portrait with a real height of 2400, a usable height of 2274 and a bar of 126, the sum is
 * 2400, which is not above 2400, so the result is true. When the usable size equals the real size,
 * neither side differs and the result is false.
 */
private fun isHasNavigationBar(context: Context): Boolean {
    val rs: Resources = context.resources
    //获取NavigationBar的高度
    val navigationBarHeight = rs.getDimensionPixelSize(rs.getIdentifier("navigation_bar_height", "dimen", "android"))
    val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    // 获取真实屏幕的大小，大于getMetrics()，包含了底边navigation bar的high
    val realMetrics = DisplayMetrics()
    display.getRealMetrics(realMetrics)
    val realDisplayHeight = realMetrics.heightPixels
    val realDisplayWidth = realMetrics.widthPixels

    // 获取过滤掉NavigationBar高度的屏幕尺寸
    var displayWidth = 0
    var displayHeight = 0
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    displayHeight = metrics.heightPixels
    displayWidth = metrics.widthPixels

    //可用尺寸加上NavigationBar高度超出真实屏幕时，认为没有NavigationBar；
    //否则真实屏幕尺寸大于可用尺寸，说明有NavigationBar
    return (if (displayHeight > displayWidth){
        !(navigationBarHeight + displayHeight > realDisplayHeight)
    }
    else{
        // Otherwise the width is checked the same way.
        !(navigationBarHeight + displayWidth > realDisplayWidth) }) &&
            (realDisplayWidth - displayWidth > 0 || realDisplayHeight - displayHeight > 0)

}

fun getStatusBarHeight(app: Context): Int {
    val rs: Resources = app.resources
    return rs.getDimensionPixelSize(rs.getIdentifier("status_bar_height","dimen","android"))
}

fun getNavigationBarHeight(app: Context): Int {
    // getIdentifier returns 0 for a missing resource, so this checks only that the resource
    // exists, not its boolean value.
    return if (app.resources.getIdentifier("config_showNavigationBar","bool","android") == 0 || !isHasNavigationBar(app)) 0 else {
        val rs: Resources = app.resources
        rs.getDimensionPixelSize(rs.getIdentifier("navigation_bar_height","dimen","android"))
    }
}

/**
 * Alpha is applied before the background, so backgroundColor is drawn faded by alpha.
 */
@Composable
fun StatusBarHolder(backgroundColor: Color = Color.Transparent, alpha: Float = 1.0f) {
    val context = LocalContext.current
    val statusBarHeight = getStatusBarHeight(context)
    Box(
        modifier = Modifier
            .alpha(alpha)
            .background(backgroundColor)
            .fillMaxWidth()
            .height(LocalDensity.current.run { statusBarHeight.toDp() })
    )
}

@Composable
fun NavigationBarHolder(backgroundColor: Color = Color.Transparent) {
    val context = LocalContext.current
    // A zero height here gives a zero-height box.
    val navigationBarHeight = getNavigationBarHeight(context)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(LocalDensity.current.run { navigationBarHeight.toDp() })
            .background(backgroundColor)
    )
}
