/*
 * Gives the tab rows their slot keys, a default divider and indicator, and a modifier that slides
 * an indicator under the selected tab. The indicator starts as wide as the whole row, and
 * tabIndicatorOffset then places it from a TabPosition's left edge and width. Both of those values
 * animate, so changing tabs moves the bar smoothly instead of making it jump.
 */
package com.selvovel.nuanxin

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Slot keys of the tab rows' SubcomposeLayout.
 */
internal enum class TabSlots {
    Tabs,
    Divider,
    Indicator
}

/**
 * Indicator, divider and padding used by TabRow and ScrollableTabRow, measured on the local TabPosition.
 */
object TabRowDefaults {
    val ScrollableTabRowPadding: Dp = 52.dp

    @Composable
    fun Divider(modifier: Modifier = Modifier, color: Color = LocalContentColor.current.copy(alpha = 0.12f)) {
        // The line is 1 dp thick and by default uses the current content colour at 12% alpha, so
        // it follows the surrounding colour.
        androidx.compose.material.Divider(modifier = modifier, thickness = 1.dp, color = color)
    }

    /**
     * A bar of widthFactor times the width it is given, centered in it.
     */
    @Composable
    fun Indicator(modifier: Modifier = Modifier, indicatorColor: Color = LocalContentColor.current, widthFactor: Float = 1f) {
        // fillMaxWidth(widthFactor) takes that fraction of the width it is given, so 0.5 under a
        // 100 dp width draws a bar 50 dp wide and 3 dp tall.
        Box(modifier = modifier.fillMaxWidth(widthFactor).height(3.dp).background(indicatorColor))
    }

    /**
     * Takes the whole row and moves to the tab's position and width, animating between tabs.
     */
    fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed {
        // Each value animates from its previous target to the new tab's value, so switching tabs
        // both slides and resizes the indicator.
        val currentTabWidth by animateDpAsState(targetValue = currentTabPosition.width, label = "tabWidth")
        val indicatorOffset by animateDpAsState(targetValue = currentTabPosition.left, label = "tabOffset")
        // Order matters: fillMaxWidth takes the full row, wrapContentSize lets the rest of the
        // chain be narrower and pins it bottom-left, offset moves it to the tab's left edge and
        // width sets its size, so a tab at 120 dp with width 80 dp gets a bar from 120 to 200 dp.
        fillMaxWidth().wrapContentSize(Alignment.BottomStart).offset(x = indicatorOffset).width(currentTabWidth)
    }
}
