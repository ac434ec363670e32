// A small replacement for onebone's compose-collapsing-toolbar (me.onebone.toolbar), not served by Maven Central:
// a toolbar above a body; scrolling the body up first collapses the toolbar from its tallest child down to its
// shortest (ExitUntilCollapsed), scrolling down expands it again once the body is back at its top.
package me.onebone.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalToolbarApi

/**
 * Every strategy here keeps the toolbar on screen, between its shortest and tallest child, and
 * EnterAlwaysCollapsed acts as ExitUntilCollapsed; in the library, EnterAlways and
 * EnterAlwaysCollapsed scroll the toolbar off screen.
 */
enum class ScrollStrategy { EnterAlways, EnterAlwaysCollapsed, ExitUntilCollapsed }

@Stable
class CollapsingToolbarState {
    var minHeight by mutableIntStateOf(0)
        internal set
    var maxHeight by mutableIntStateOf(0)
        internal set
    var height by mutableIntStateOf(Int.MAX_VALUE)
        internal set

    /** 1 when fully expanded, 0 when collapsed. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height.coerceIn(minHeight, maxHeight) - minHeight).toFloat() / (maxHeight - minHeight))

    /** Changes the height by delta within the bounds; returns the part used. */
    internal fun dispatch(delta: Float): Float {
        val current = height.coerceIn(minHeight, maxHeight)
        val next = (current + delta).toInt().coerceIn(minHeight, maxHeight)
        height = next
        return (next - current).toFloat()
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

class CollapsingToolbarScope internal constructor(private val state: CollapsingToolbarState) {
    /** Moves the child up by ratio times the collapsed distance. */
    fun Modifier.parallax(ratio: Float): Modifier = layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val collapsed = state.maxHeight - state.height.coerceIn(state.minHeight, state.maxHeight)
        layout(placeable.width, placeable.height) {
            placeable.place(0, -(collapsed * ratio).toInt())
        }
    }
}

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbarModifier: Modifier = Modifier,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable BoxScope.() -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                // Scrolling up collapses first; with EnterAlways scrolling down expands first too.
                if (available.y < 0 || scrollStrategy == ScrollStrategy.EnterAlways) Offset(0f, toolbarState.dispatch(available.y))
                else Offset.Zero

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (available.y > 0) Offset(0f, toolbarState.dispatch(available.y)) else Offset.Zero
        }
    }
    val scope = remember(toolbarState) { CollapsingToolbarScope(toolbarState) }
    Layout(
        modifier = modifier.nestedScroll(connection),
        content = {
            // The toolbar: its children stacked, its height between the shortest and the tallest child.
            Layout(modifier = toolbarModifier.clipToBounds(), content = { scope.toolbar() }) { measurables, constraints ->
                val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
                val max = placeables.maxOfOrNull { it.height } ?: 0
                val min = placeables.minOfOrNull { it.height } ?: 0
                toolbarState.maxHeight = max
                toolbarState.minHeight = min
                val height = toolbarState.height.coerceIn(min, max)
                layout(constraints.maxWidth, height) { placeables.forEach { it.place(0, 0) } }
            }
            Box(content = body)
        },
    ) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val toolbarPlaceable = measurables[0].measure(loose)
        val bodyHeight = (constraints.maxHeight - toolbarPlaceable.height).coerceAtLeast(0)
        val bodyPlaceable = measurables[1].measure(loose.copy(minHeight = bodyHeight, maxHeight = bodyHeight))
        layout(constraints.maxWidth, constraints.maxHeight) {
            toolbarPlaceable.place(0, 0)
            bodyPlaceable.place(0, toolbarPlaceable.height)
        }
    }
}
