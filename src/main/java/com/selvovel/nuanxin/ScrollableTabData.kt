package com.selvovel.nuanxin

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Controls the scroll position of a scrollable tab row, scrolling the selected tab towards the
 * center when the selected tab changes.
 */
internal class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Null until the first layout, so the first call always goes on to scroll.
     */
    private var selectedTab: Int? = null

    /**
     * This should be called when the tab row is positioned and we know the size of each tab.
     *
     * @param density Current density.
     * @param edgeOffset Offset of the first tab to be place from the edge. Can be {@code 0} if
     * there's absolute no space.
     * @param tabPositions The position etc information about each tab.
     * @param selectedTab The index of the tab to be selected.
     */
    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int
    ) {
        // Later layouts with the same selected tab leave the scroll position alone, even if tab
        // positions changed.
        if (this.selectedTab == null || this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab
            // An out-of-range index is still recorded but causes no scroll.
            tabPositions.getOrNull(selectedTab)?.apply {
                val offset = calculateTabOffset(this, density, edgeOffset, tabPositions)
                // Skips the animation when the row is already at the target offset.
                if (scrollState.value != offset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(
                            offset,
                            animationSpec = ScrollableTabRowScrollSpec
                        )
                    }
                }
            }
        }
    }

    /**
     * Calculates the offset of the selected tab that we ideally want to end up with.
     *
     * @param selectedTab The position etc information about nowly selected tab.
     * @param tabPositions The position etc information about each tab.
     */
    private fun calculateTabOffset(
        selectedTab: TabPosition,
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>
    ): Int = with(density) {
        // Example: total 1000px and maxValue 600 give visibleWidth 400. A tab at left 500 with
        // width 100 gives 500 - (200 - 50) = 350.
        val totalTabRowWidth = tabPositions.last().right.roundToPx() + edgeOffset
        val visibleWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = selectedTab.left.roundToPx()
        val scrollerCenter = visibleWidth / 2
        val tabWidth = selectedTab.width.roundToPx()
        val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)

        // How much space we have to scroll. If the visible width is <= to the total width, then
        // we have no space to scroll as everything is always visible.
        val availableSpace = (totalTabRowWidth - visibleWidth).coerceAtLeast(0)

        // Clamped to the scroll range (0 to 600 in the example), so the edge tabs cannot be
        // centred past either end.
        centeredTabOffset.coerceIn(0, availableSpace)
    }
}
