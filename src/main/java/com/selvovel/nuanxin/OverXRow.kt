/*
 * Places children so each one overlaps the one before it by a fixed Dp amount, in a row for
 * OverXRow and in a column for OverYColumn. Each child is measured with the parent's constraints.
 * The main-axis size is the sum of the child sizes less one overlap per gap, and the cross-axis
 * size is that of the largest child. BottomStart pushes smaller children to the far cross edge;
 * any other alignment places them at zero.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun OverXRow(
    modifier: Modifier = Modifier,
    overXValue: Dp = 4.dp,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier
    ) { measurables, constraints ->
        val placeables = measurables.map {
            it.measure(constraints)
        }
        var width = 0
        var height = 0
        placeables.forEach {
            width += it.width
            height = maxOf(height, it.height)
        }

        var x = 0
        // Example: three 40px children with a 4px overlap give 120 - 2 * 4 = 112px.
        layout(
            width = width - (placeables.size - 1) * overXValue.roundToPx(),
            height = height
        ) {
            placeables.forEach {
                it.placeRelative(
                    x = x,
                    y = when (alignment) {
                        Alignment.TopStart,
                        -> 0
                        Alignment.BottomStart,
                        -> height - it.height
                        else -> 0
                    }
                )
                // Stepping back by the overlap makes each later child, placed afterwards, draw
                // over the previous child's edge.
                x += it.width - overXValue.roundToPx()
            }
        }
    }
}

@Composable
fun OverYColumn(
    modifier: Modifier = Modifier,
    distance: Dp = 4.dp,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier
    ) { measurables, constraints ->
        val placeables = measurables.map {
            it.measure(constraints)
        }
        var height = 0
        var width = 0
        placeables.forEach {
            height += it.height
            width = maxOf(width, it.width)
        }

        var y = 0
        layout(
            width = width,
            height = height - (placeables.size - 1) * distance.roundToPx(),
        ) {
            placeables.forEach {
                it.placeRelative(
                    x = when (alignment) {
                        Alignment.TopStart,
                        -> 0
                        Alignment.BottomStart,
                        -> width - it.width
                        else -> 0
                    },
                    y = y
                )
                // Each step advances by the child's height less the overlap, matching the reduced
                // layout height.
                y += it.height - distance.roundToPx()
            }
        }
    }
}
