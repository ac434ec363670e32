/*
 * Lays out a top bar: an optional status bar spacer above a fixed-height row with leading, title
 * and trailing slots, plus back button and bold title helpers for filling them. The leading and
 * trailing widths are measured after placement and fed back through state to shift the title so it
 * stays centered on the full bar.
 */
package com.selvovel.nuanxin

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * Height of the slot row only; the status bar spacer is added above it when fitStatusBar is true.
 */
val ToolBarHeight = 48.dp

@Composable
fun TheBackButton(activity: ComponentActivity, drawable: Int = R.mipmap.chevron_left) {
    // Delegates to the lambda overload, so pressing back finishes the given activity.
    TheBackButton(drawable) { activity.finish() }
}

@Composable
fun TheBackButton(drawable: Int = R.mipmap.chevron_left, onBackPressed: () -> Unit) {
    IconButton(onClick = onBackPressed) {
        MipmapImage(drawable)
    }
}

@Composable
fun TheTopBarTitle(title: String, color: Color = Color.Black) {
    Text(title, color = color, fontWeight = FontWeight.Bold)
}

@Composable
fun TheToolBar(
    modifier: Modifier = Modifier,
    fitStatusBar: Boolean = true,
    leading: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
    title: @Composable () -> Unit = {},
) {
    // The caller's modifier is chained after the full-width and wrap-height defaults, so its size
    // modifiers apply on top of them.
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .then(modifier)) {

        // Pixels per dp, used to turn the measured pixel widths into a dp offset.
        val density = LocalDensity.current.density

        // Both widths start at -1, so the title is unshifted until the side boxes report their
        // sizes; each report recomposes. Example at density 2: left 96 px and right 0 px give (96
        // - 0) / 2 / 2 = 24, negated to a 24 dp shift left.
        var leftWidth by remember {
            mutableIntStateOf(-1)
        }
        var rightWidth by remember {
            mutableIntStateOf(-1)
        }
        if (fitStatusBar) StatusBarHolder()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(ToolBarHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Drawn above the title box, which may overlap it once shifted.
            Box(modifier = Modifier
                .zIndex(1f)
                .onPlaced { leftWidth = it.size.width },
                contentAlignment = Alignment.CenterStart) {
                leading()
            }
            // Shift the center slot so it stays centered on the whole bar when left and right differ in width
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .offset(((leftWidth - rightWidth) / density / 2f).dp.unaryMinus()),
                contentAlignment = Alignment.Center
            ) {
                title()
            }
            Box(modifier = Modifier.onPlaced { rightWidth = it.size.width },
                contentAlignment = Alignment.CenterEnd) {
                trailing()
            }
        }
    }
}
