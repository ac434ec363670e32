/*
 * Lays out composable children in a fixed number of equal-width columns, filling them round-robin
 * so child i goes to column i % columns. A MeasurePolicy, remembered and rebuilt only when columns
 * or spacing change, measures each child at exactly the column width. It sums the height of each
 * column, including one vertical gap after each child, and places each child below the previous
 * one in its column. The grid always reports the full maxWidth of its constraints as its width.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TheStaticVerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int = 3,
    hSpacer: Dp = 0.dp,
    vSpacer: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    val measurePolicy = remember(columns, hSpacer, vSpacer) {
        MeasurePolicy { measurables: List<Measurable>, constrains: Constraints ->
            val itemWidth =
                (constrains.maxWidth - hSpacer.roundToPx() * (columns - 1)) / columns

            // Pins every child to itemWidth. For example, maxWidth 1000px with 3 columns and a
            // 20px hSpacer gives (1000 - 40) / 3 = 320px. Integer division leaves any remainder as
            // unused space at the right edge.
            val measurablesConstraint = constrains.copy(
                minWidth = itemWidth,
                maxWidth = itemWidth //限定每一列的最小最大宽
            )

            val placeables: List<Placeable> = measurables.map { it.measure(measurablesConstraint) }
            // Running total for each column. Two 100px children with a 10px vSpacer add up to
            // 220px, and the gridHeight step below removes the trailing 10px.
            val height = Array(columns) { 0 }
            placeables.forEachIndexed() { index, placeable ->
                val columnIndex = index % columns
                height[columnIndex] += placeable.height
                height[columnIndex] += vSpacer.roundToPx()
            }

            // The tallest column sets the height, clamped to maxHeight, minus the trailing gap; with
            // no children (no trailing gap) it stays at 0.
            val gridHeight = (height
                .maxOrNull()
                .let { it ?: constrains.minHeight }
                .coerceAtMost(constrains.maxHeight) - vSpacer.roundToPx()).coerceAtLeast(0)

            layout(width = constrains.maxWidth, height = gridHeight) {
                //yPosition 记录每一列的偏移高度
                val yPosition = Array(columns) { 0 }
                placeables.forEachIndexed { index, placeable ->
                    val columnIndex = index % columns
                    // Example: column 2 with a 320px itemWidth and a 20px hSpacer starts at 2 *
                    // 320 + 2 * 20 = 680px.
                    placeable.placeRelative(
                        x = columnIndex * itemWidth + (hSpacer.roundToPx() * columnIndex),
                        y = yPosition[columnIndex]
                    )
                    yPosition[columnIndex] += placeable.height
                    yPosition[columnIndex] += vSpacer.roundToPx()
                }
            }
        }
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
