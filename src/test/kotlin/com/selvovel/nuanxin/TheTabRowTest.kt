/*
 * Measures where TabRow and ScrollableTabRow place their tabs and indicators in a real Compose
 * tree. Each Tab records its own x position in root pixels into lefts. The indicator lambda
 * captures the TabPosition list the row hands it, so a test can compare where a tab was laid out
 * with where its indicator goes. show hosts the content in a 300dp box, lets the main looper run
 * and returns the density that turns recorded pixels into dp.
 */
package com.selvovel.nuanxin

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TheTabRowTest {
    /**
     * Keyed by tab text, so the labels within one test must differ or one position overwrites
     * another.
     */
    private val lefts = mutableMapOf<String, Float>()
    private var indicatorPositions: List<TabPosition> = emptyList()

    @Composable
    private fun Tab(text: String) = Text(text, Modifier.onGloballyPositioned { lefts[text] = it.positionInRoot().x })

    // Shows content in a 300dp wide box; returns the density to turn px into dp.
    private fun show(content: @Composable () -> Unit): Float {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Box(Modifier.width(300.dp)) { content() } }
        // Idling the main looper for 500 ms lets composition, layout and the onGloballyPositioned
        // callbacks run before any assertion reads lefts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity.resources.displayMetrics.density
    }

    @Test
    fun fixedRowGivesEachTabAnEqualShareUnderItsIndicator() {
        val density = show {
            TabRow(selectedTabIndex = 2, indicator = { indicatorPositions = it }, tabs = { Tab("A"); Tab("BBBBBBBB"); Tab("C") })
        }
        // Worked example: 300dp shared by 3 tabs gives 100dp each, so the third tab starts at
        // 200dp even though the middle label is much longer.
        assertEquals(200f, lefts["C"]!! / density, 0.5f)
        assertEquals(200f, indicatorPositions[2].left.value, 0.5f)
    }

    @Test
    fun scrollableRowIndicatorStaysUnderItsTab() {
        val density = show {
            ScrollableTabRow(selectedTabIndex = 2, edgePadding = 10.dp, spaceBetween = 20.dp, tabRowMinTabWidth = 0.dp,
                indicator = { indicatorPositions = it }, tabs = { Tab("A"); Tab("B"); Tab("C") })
        }
        // In scrollable mode tab widths follow their content plus edgePadding and spaceBetween, so
        // the indicator is compared with the measured left of C rather than with a fixed number.
        assertEquals(lefts["C"]!! / density, indicatorPositions[2].left.value, 0.5f)
    }
}
