package com.selvovel.nuanxin

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.TabRowDefaults.tabIndicatorOffset

@Composable
fun TheScrollableTabRow(
    modifier: Modifier = Modifier,
    tabs: Array<String> = arrayOf(),
    edgePadding: Dp = 0.dp,
    tabSpacing: Dp = 16.dp,
    backgroundColor: Color = Color.White,
    showIndicator: Boolean = true,
    indicatorColor: Color = Color.Black,
    indicatorWidthFraction: Float = .3f,
    selectedColor: Color = Color.Black,
    unselectedAlpha: Float = .6f,
    selectedIndex: Int = 0,
    onTabSelected: (Int) -> Unit = {}
) {
    // Each tab's click lambda is remembered per onTabSelected and index, so a tab gets the same
    // callback instance until either of them changes.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.height(36.dp),
        backgroundColor = backgroundColor,
        contentColor = Color.Black,
        edgePadding = edgePadding,
        spaceBetween = tabSpacing,
        tabRowMinTabWidth = 0.dp,
        indicator = {
            if (showIndicator && it.isNotEmpty()) {
                // selectedIndex must lie in 0 until tabs.size, because the indicator indexes
                // the position list with it directly.
                TabRowDefaults.Indicator(
                    Modifier
                        .tabIndicatorOffset(it[selectedIndex])
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(5.dp)),
                    indicatorColor = indicatorColor,
                    widthFactor = indicatorWidthFraction,
                )
            }
        },
        divider = {},
        tabs = {
            tabs.onEachIndexed { index, title ->
                remember(onTabSelected, index) { { onTabSelected.invoke(index) } }.also { callback ->
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .clickable(onClick = callback),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Tabs in the scrollable row align their text to the start. TheTabWidget
                        // centers by default.
                        TheTabWidget(
                            text = title,
                            selected = selectedIndex == index,
                            textAlign = TextAlign.Start,
                            colorOnSelected = selectedColor,
                            colorOnDeselected = selectedColor.copy(alpha = unselectedAlpha)
                        )
                    }
                }
            }
        },
    )
}

@Composable
fun TheTabRow(
    modifier: Modifier = Modifier,
    tabs: Array<String> = arrayOf(),
    backgroundColor: Color = Color.White,
    showIndicator: Boolean = true,
    selectedColor: Color = Color.Black,
    unselectedColor: Color = Color.Gray,
    selectedIndex: Int = 0,
    onTabChanged: (Int) -> Unit = {},
    indicatorWidthFactor: Float = 0.1f,
) {
    // The fixed 36.dp height comes before the caller's modifier, so a caller height here cannot
    // change it. In TheScrollableTabRow the caller's modifier comes first and its height takes
    // precedence.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .height(36.dp)
            .then(modifier),
        backgroundColor = backgroundColor,
        contentColor = selectedColor,
        indicator = {
            if (showIndicator) {
                TabRowDefaults.Indicator(
                    Modifier
                        .tabIndicatorOffset(it[selectedIndex])
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(5.dp)),
                    widthFactor = indicatorWidthFactor,
                )
            }
        },
        divider = {},
        tabs = {
            tabs.onEachIndexed { index, title ->
                remember(onTabChanged, index) { { onTabChanged.invoke(index) } }.also { callback ->
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .clickable(onClick = callback),
                        contentAlignment = Alignment.Center,
                    ) {
                        TheTabWidget(
                            text = title,
                            selected = selectedIndex == index,
                            colorOnSelected = selectedColor,
                            colorOnDeselected = unselectedColor
                        )
                    }
                }
            }
        },
    )
}

/**
 * Renders one tab label. selected switches between the two colors, 18 and 16 sp, and bold versus
 * normal weight.
 */
@Composable
fun TheTabWidget(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    colorOnSelected: Color,
    colorOnDeselected: Color = Color.Gray,
) {
    val color = if (selected) colorOnSelected else colorOnDeselected
    // A selected tab uses larger bold text, so its measured width can grow when it becomes
    // selected.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = if (selected) 18.sp else 16.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        textAlign = textAlign
    )
}

/**
 * A row of tabs with an indicator for the selected tab.
 *
 * @param selectedTabIndex the index of the currently selected tab
 * @param modifier the [Modifier] to be applied to this Tab Row
 * @param backgroundColor the background color for the Tab Row
 * @param contentColor the color for content inside this Tab Row
 * @param indicator the indicator that represents which tab is currently selected
 * @param divider the divider displayed at the bottom of the tab row
 * @param tabs the tabs inside this tab row
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = @Composable { tabPositions ->
        TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]))
    },
    divider: @Composable () -> Unit = @Composable {
    },
    tabs: @Composable () -> Unit
) {
    // selectableGroup marks the tabs as one group of mutually exclusive selectable items for
    // accessibility.
    Surface(
        modifier = modifier.selectableGroup(),
        color = backgroundColor,
        contentColor = contentColor
    ) {
        SubcomposeLayout(Modifier.fillMaxWidth()) { constraints ->
            val tabRowWidth = constraints.maxWidth
            // Each TabSlots key is subcomposed once per measure pass. Tabs, divider and indicator
            // use separate keys so their content never mixes.
            val tabMeasurable = subcompose(TabSlots.Tabs, tabs)
            // Each tab is measured to an equal share of the row's width.
            val tabPlaceables = tabMeasurable.map {
                val tabWidth = tabRowWidth / tabMeasurable.size
                it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth))
            }

            // The row is as tall as its tallest tab. With no tabs it stays 0.
            var layoutHeight = 0
            tabPlaceables.forEach {
                layoutHeight = maxOf(layoutHeight, it.height)
            }


            val tabPositions = List(tabPlaceables.size) { index ->
                val tabWidth: Int = tabRowWidth / tabPlaceables.size
                TabPosition(tabWidth.toDp() * index, tabWidth.toDp())
            }

            // The row always takes the full maximum width, whatever the tabs add up to.
            layout(
                width = constraints.maxWidth,
                height = layoutHeight
            ) {
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(index * placeable.width, 0)
                }

                // The divider is composed during placement, once layoutHeight is known, and is
                // bottom-aligned by subtracting its own height.
                subcompose(TabSlots.Divider, divider).forEach {
                    val placeable = it.measure(constraints.copy(minHeight = 0))
                    placeable.placeRelative(0, layoutHeight - placeable.height)
                }

                subcompose(TabSlots.Indicator) {
                    indicator(tabPositions)
                }.forEach {
                    // The indicator slot gets exactly the row's size, so tabIndicatorOffset can
                    // position the indicator anywhere within the row.
                    it.measure(Constraints.fixed(tabRowWidth, layoutHeight)).placeRelative(0, 0)
                }
            }
        }
    }
}

// Minimum width for scrollable tabs.
private val ScrollableTabRowMinimumTabWidth = 60.dp

// Scrolling animation specification for scrollable Tab row
internal val ScrollableTabRowScrollSpec: AnimationSpec<Float> =
    tween(durationMillis = 250, easing = FastOutSlowInEasing)

/**
 * A horizontally scrollable row of tabs with an indicator for the selected tab.
 *
 * @param selectedTabIndex the index of the currently selected tab
 * @param modifier the [Modifier] to be applied to this scrollable tab row
 * @param backgroundColor the background color for the scrollable tab row
 * @param contentColor the color for content inside this scrollable tab row
 * @param edgePadding the padding between the starting and ending edge of the scrollable tab row
 * and the tabs
 * @param indicator the indicator that represents which tab is currently selected
 * @param divider the divider displayed at the bottom of the tab row
 * @param tabs the tabs inside this tab row
 */
@Composable
fun ScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    edgePadding: Dp = TabRowDefaults.ScrollableTabRowPadding,
    spaceBetween: Dp = 0.dp,
    tabRowMinTabWidth: Dp = ScrollableTabRowMinimumTabWidth,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = @Composable { tabPositions ->
        TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]))
    },
    divider: @Composable () -> Unit = @Composable {
    },
    tabs: @Composable () -> Unit
) {
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor
    ) {
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Keyed on both inputs, so the same instance is kept across recompositions and is only
        // replaced when the scroll state or scope changes.
        val scrollableTabData = remember(scrollState, coroutineScope) {
            ScrollableTabData(
                scrollState = scrollState,
                coroutineScope = coroutineScope
            )
        }
        SubcomposeLayout(
            modifier = Modifier
                .fillMaxWidth()
                // No horizontalScroll here: its unbounded width would make the equal tab share below
                // unbounded too; the tabs always fit the row's width.
                .wrapContentSize(align = Alignment.CenterStart, unbounded = false)
                .selectableGroup()
                .clipToBounds()
        ) { constraints ->
            val tabMeasurables = subcompose(TabSlots.Tabs, tabs)
            val padding = edgePadding.roundToPx()

            val minTabWidth = tabRowMinTabWidth.roundToPx()

            // Constraints enforcing the minimum tab width.
            val tabConstraints = constraints.copy(minWidth = minTabWidth, minHeight = 0)

            // Each tab gets an equal share of the width left after padding and spacing.
            val layoutWidth = constraints.maxWidth
            val spaceBetweenPx = spaceBetween.roundToPx()
            // The share divides by the tab count, taken as at least one. Example:
            // layoutWidth 1080, padding 0, spaceBetweenPx 48 and 3 tabs give (1080 - 0 - 96) / 3 =
            // 328, and the 0 px left over stays unused.
            val tabWidth = (layoutWidth - padding * 2 - spaceBetweenPx * (tabMeasurables.size - 1)) / maxOf(tabMeasurables.size, 1)

            val tabPlaceables = tabMeasurables.map {
                it.measure(constraints.copy(
                    minHeight = 0,
                    minWidth = tabWidth,
                    maxWidth = tabWidth,
                ))
            }
            // Falls back to a height of 0 when there are no tabs.
            val layoutHeight = tabPlaceables.maxByOrNull { it.height }?.height ?: 0

            val tabOffsets = IntArray(tabPlaceables.size)
            if (tabOffsets.isNotEmpty()) tabOffsets[0] = padding
            for (i in 1 until tabPlaceables.size) {
                // Every placeable is measured with min and max width both set to tabWidth, so this
                // works out to padding + i * (tabWidth + spaceBetweenPx). With padding 0, tabWidth
                // 328 and spacing 48, the offsets are 0, 376 and 752.
                tabOffsets[i] = tabOffsets[i - 1] +
                        tabPlaceables[i].width + spaceBetweenPx
            }

            val tabPositions = tabPlaceables.mapIndexed { index, item ->
                TabPosition(tabOffsets[index].toDp(), item.width.toDp())
            }

            // This is called on every measure pass with the current selection. edgeOffset is in
            // pixels, while the positions are in Dp.
            scrollableTabData.onLaidOut(
                density = this,
                edgeOffset = padding,
                tabPositions = tabPositions,
                selectedTab = selectedTabIndex
            )

            layout(
                layoutWidth,
                layoutHeight
            ) {
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(tabOffsets[index], 0)
                }

                // The divider is measured with its own height, and width equal to the total width
                // of the tabs row, and then placed on top of the tabs.
                subcompose(TabSlots.Divider, divider).forEach {
                    // minWidth equal to maxWidth makes the divider at least as wide as the row.
                    val placeable = it.measure(
                        constraints.copy(minHeight = 0, minWidth = constraints.maxWidth)
                    )
                    placeable.placeRelative(
                        0,
                        layoutHeight - placeable.height
                    )
                }

                // The indicator container is measured to fill the entire space occupied by the tab
                // row, and then placed on top of the divider.
                subcompose(TabSlots.Indicator) {
                    // The indicator receives positions in Dp, offset by edgePadding.
                    indicator(tabPositions)
                }.forEach {
                    it.measure(
                        Constraints.fixed(layoutWidth, layoutHeight)
                    ).placeRelative(0, 0)
                }
            }
        }
    }
}
