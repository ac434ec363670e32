/*
 * Shows a two-tab settings screen in which the tab row and a horizontal pager share one pager
 * state, so each follows the other. Each page lists rows bound to fields of a VipFunctionSettings
 * value. No row changes that value itself: it passes a copy with one field changed to
 * onModelChanged. The caller must therefore keep the state and pass the new value back for the
 * rows to show the change. The second page also has a row that opens a web page, and a preview
 * draws Body with default settings.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.TheTabRow
import com.selvovel.nuanxin.web.WebActivity
import kotlinx.coroutines.launch

@Composable
fun Body(
    modifier: Modifier = Modifier,
    settings: VipFunctionSettings,
    onModelChanged: (VipFunctionSettings) -> Unit = {},
) {
    val tabs = remember { arrayOf("普通VIP", "超级VIP") }
    // The page count is read from tabs.size, so there is one page per tab, two here.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val scope = rememberCoroutineScope()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The selected index comes from pagerState.currentPage, so swiping moves the highlight. A
        // tap launches scrollToPage in a coroutine because it is a suspend call, and it jumps to
        // the page without animation.
        TheTabRow(
            Modifier.fillMaxWidth(),
            tabs,
            Color.White,
            false,
            Color(0xFFE86BFC),
            Color.Black,
            pagerState.currentPage,
            onTabChanged = {
                scope.launch { pagerState.scrollToPage(it) }
            }
        )
        HorizontalPager(
            pagerState,
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp)
        ) {
            // Only page index 1, the second tab, turns svip on. Page 0 gets the shorter list.
            Functions(settings = settings, svip = it == 1, onModelChanged = onModelChanged)
        }
    }
}

@Composable
private fun Functions(
    modifier: Modifier = Modifier,
    settings: VipFunctionSettings,
    svip: Boolean = false,
    onModelChanged: (VipFunctionSettings) -> Unit = {},
) {
    val context = LocalContext.current
    Box(modifier
        .background(
            Color.White,
            RoundedCornerShape(8.dp)
        )) {
        Column(Modifier.fillMaxSize()) {
            if (svip) {
                // This row opens WebActivity instead of editing settings, so it never calls
                // onModelChanged.
                RenderConfig(Modifier.fillMaxWidth(), "一键清除通话记录", onClick = {
                    WebActivity.start(context, "https://app.example/h5/#/pages/callrecord/callrecord", "通话记录")
                })
            }
            RenderConfig(Modifier.fillMaxWidth(), "隐藏通话次数", settings.hideOfferCounter) {
                // copy keeps every other field as it is. The row is given
                // settings.hideOfferCounter as its value, so what it shows depends on the value
                // the caller passes back. The rows below follow the same pattern.
                onModelChanged(settings.copy(hideOfferCounter = it))
            }
            RenderConfig(Modifier.fillMaxWidth(), "隐藏礼物墙", settings.hideGiftWall) {
                onModelChanged(settings.copy(hideGiftWall = it))
            }
            RenderConfig(Modifier.fillMaxWidth(), "隐藏排名榜单", settings.hideRank) {
                onModelChanged(settings.copy(hideRank = it))
            }
            RenderConfig(Modifier.fillMaxWidth(), "隐藏守护榜单", settings.hideGuardiansRank) {
                onModelChanged(settings.copy(hideGuardiansRank = it))
            }
            RenderConfig(Modifier.fillMaxWidth(), "隐藏活跃度", settings.hideActivation) {
                onModelChanged(settings.copy(hideActivation = it))
            }
        }
    }
}

/**
 * Maps true to 1 and false to 0, for example as01(true) == 1.
 */
fun as01(value: Boolean): Int {
    return if (value) 1 else 0
}

@Preview
@Composable
private fun PreviewBody() {
    // Uses default VipFunctionSettings on a light grey background that fills the preview.
    Body(Modifier
        .fillMaxSize()
        .background(Color(0xFFF7F8FA)), VipFunctionSettings())
}
