/*
 * Shows a small image carousel that advances on its own, with three tappable pictures. Each
 * picture opens an in-app web page with its own title, and a row of dots sits under the carousel.
 * The pager gets 100 times as many pages as there are items, and each page index is folded back
 * with modulo, so swiping and auto-scrolling look like a loop. The dots read the same folded index
 * from the shared pager state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.web.WebActivity
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiaoXinFloatButton(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // remember keeps this list and its click lambdas across recompositions, and the lambdas
    // capture the context from the first composition.
    val infiniteLoopModel = remember {
        listOf<Pair<Int, () -> Unit>>(
            R.mipmap.liaoxin_fb_1 to {
                WebActivity.start(
                    context,
                    "https://h5.app.example/h5/#/pages/crystal/crystal",
                    "收益"
                )
            },
            R.mipmap.liaoxin_fb_2 to {
                WebActivity.start(
                    context,
                    "https://h5.app.example/h5/#/pages/daili/xinxi",
                    "赚钱"
                )
            },
            R.mipmap.liaoxin_fb_3 to {
                WebActivity.start(
                    context,
                    "https://h5.app.example/h5/#/pages/invite/invite",
                    "邀请有礼"
                )
            },
        )
    }
    // Three items give 300 pages, and for example page 4 maps to item 4 % 3 = 1.
    val pager = rememberPagerState(pageCount = { infiniteLoopModel.size * 100 })
    // 把轮播页码映射回实际的条目下标
    val realIndex: (Int) -> Int = remember {
        { index -> index % 3 }
    }

    // Because it is keyed on Unit, the loop starts once when the composable enters composition and
    // is cancelled when it leaves. Every 5 seconds it animates one page forward.
    LaunchedEffect(Unit) {
        while (true) {
            delay(5000L)
            pager.animateScrollToPage(pager.currentPage + 1)

        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pager,
            modifier = Modifier.size(56.72.dp, 65.53.dp)
        ) { page ->
            val item = infiniteLoopModel[realIndex(page)]
            // Tapping runs the paired lambda, which starts WebActivity with that item's URL and
            // title.
            MipmapImage(item.first, Modifier.fillMaxSize(), onClick = item.second)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // One dot per item, and the dot whose index equals the folded current page is
            // highlighted.
            repeat(3) { index ->
                TheCirclePageIndicator(realIndex(pager.currentPage) == index)
            }
        }

    }

}

@Composable
fun TheCirclePageIndicator(current: Boolean) {
    // A 6 dp box with 50 percent rounded corners, so it is drawn as a circle, pink when current
    // and light gray otherwise.
    Box(
        Modifier
            .size(6.dp)
            .background(if (current) Color(0xFFE86BFC) else Color.LightGray, RoundedCornerShape(50))
    )
}
