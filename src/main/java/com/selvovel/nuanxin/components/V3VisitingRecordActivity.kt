/*
 * Shows two visit lists as swipeable tabs: people who viewed the current user ("saw_me") and
 * people the user viewed ("visited"). forward passes the starting list key as the "type" extra,
 * and PageContent picks the first page from it. PageContent also keeps the title state matched to
 * the current page and passes the stored LoginInfo down. Each page in V3VisitingRecordActivityBody
 * builds its own loader for one of two visit APIs, may show a VIP offer above its list, and loads
 * the list page by page through PagingList. V3RenderVisitingRecord draws one record row.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.VisitingRecord
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TheTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.whomIVisited
import com.selvovel.nuanxin.api.whomVisitedMe
import com.selvovel.nuanxin.composables.useAsyncListLoader
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.web.WebActivity
import kotlinx.coroutines.launch
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.useMemo

class V3VisitingRecordActivity : BaseActivity() {
    private val type: String by lazy {
        intent.getStringExtra("type") ?: "i_like"
    }

    /**
     * Set to the current page's label by the LaunchedEffect in PageContent and read by
     * TopBarTitle; it is empty until that effect first runs.
     */
    private val title = mutableStateOf("")

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title.value)
    }

    private val loginInfo: LoginInfo by lazy {
        // Needs a LoginInfo already stored through useMemo; if the lookup returns null, the !!
        // throws on the first read, which happens when PageContent composes.
        useMemo(this@V3VisitingRecordActivity, LoginInfo::class.java)!!
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // The array order fixes the tab order: "saw_me" is page 0 and "visited" is page 1.
        val pages = remember {
            arrayOf(
                "saw_me" to "谁看过我",
                "visited" to "我看过谁",
            )
        }
        val pagerState = rememberPagerState(
            initialPage = pages.indexOfFirst { it.first == type },
            pageCount = { pages.size }
        )
        // Runs again each time currentPage changes, so a swipe or tab tap updates the bar title.
        LaunchedEffect(pagerState.currentPage) {
            title.value = pages[pagerState.currentPage].second
        }
        V3VisitingRecordActivityBody(Modifier.fillMaxSize(), loginInfo, pages, pagerState)

    }

    companion object {
        fun forward(context: Context, type: String) {
            context.startActivity(
                Intent(context, V3VisitingRecordActivity::class.java).apply {
                    putExtra("type", type)
                }
            )
        }
    }
}

/**
 * "谁看过我" and "我看过谁" as pages. Only VIPs may open the profile of someone who saw them;
 * the others see the offer to become one above the list.
 */
@Composable
fun V3VisitingRecordActivityBody(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
    pages: Array<Pair<String, String>>,
    pagerState: PagerState
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Column(modifier) {
        TheTabRow(
            Modifier.fillMaxWidth(),
            tabs = pages.map { it.second }.toTypedArray(),
            selectedIndex = pagerState.currentPage,
            onTabChanged = { scope.launch { pagerState.animateScrollToPage(it) } }
        )
        HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
            val iamGuest = pages[index].first == "visited"
            val requireVip = !iamGuest
            // Each page builds its own loader: "visited" pages call whomIVisited and "saw_me"
            // pages call whomVisitedMe, each with the requested page.
            val loader = useAsyncListLoader { page ->
                if (iamGuest) whomIVisited(page) else whomVisitedMe(page)
            }
            Column(Modifier.fillMaxSize()) {
                // A level of 0 counts as non-VIP, so such users see the offer on the "saw_me"
                // page; on the "visited" page requireVip is false and no offer appears.
                if (requireVip && loginInfo.level == 0) {
                    // Tapping the offer opens the VIP recharge page in WebActivity with the title
                    // "充值VIP".
                    TouchableOpacity(Modifier.fillMaxWidth().padding(16.dp), onClick = {
                        WebActivity.start(context, "https://app.example/h5/#/pages/vipcenter/vipcenter", "充值VIP")
                    }) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            MipmapImage(R.mipmap.v3_ic_vip_flag)
                            Text(text = "开通贵族，查看访客信息", color = Color(0xFF141510), fontSize = 16.sp)
                        }
                    }
                }
                // The same LazyListState object is handed to both rememberPagingState and the
                // LazyColumn.
                val state = rememberLazyListState()
                // The load callback passes its receiver to loader.loadMore as the state argument,
                // and a null result renders as an empty list.
                PagingList(rememberPagingState(state = state), { page -> loader.loadMore(page, this) }) {
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        state = state,
                        content = V3VisitingRecordListContent(
                            loader.data.value.result ?: emptyList(), iamGuest, requireVip, loginInfo, context
                        )
                    )
                }
            }
        }
    }
}

/**
 * One visiting record: avatar, name, age and when and how often the visit happened.
 */
@Composable
fun V3RenderVisitingRecord(
    modifier: Modifier = Modifier,
    record: VisitingRecord,
    iamGuest: Boolean,
    requireVip: Boolean,
    onClick: () -> Unit
) {
    TouchableOpacity(modifier, onClick = onClick) {
        Row(
            Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null avatar or nickname is passed on as an empty string rather than skipping the
            // view.
            Avatar(Modifier, record.avatar ?: "", 48.dp)
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(record.nickname ?: "", color = Color(0xFF1D2129), fontSize = 15.sp)
                Text("${record.age}岁", color = Color(0xFF86909C), fontSize = 12.sp)
            }
            RSpring()
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(record.timeText, color = Color(0xFF86909C), fontSize = 12.sp)
                // The wording depends on direction: with count 3, the "visited" page shows
                // "我看过TA3次" and the "saw_me" page shows "看过我3次".
                Text(
                    if (iamGuest) "我看过TA${record.count}次" else "看过我${record.count}次",
                    color = Color(0xFF86909C), fontSize = 12.sp
                )
            }
        }
    }
}

