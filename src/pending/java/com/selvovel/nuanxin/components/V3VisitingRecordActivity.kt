package com.selvovel.nuanxin.components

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

    private val title = mutableStateOf("")

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title.value)
    }

    /**
     * The non-null assertion throws on first access if useMemo returns null. That access happens
     * in PageContent, when the body is first composed.
     */
    private val loginInfo: LoginInfo by lazy {
        useMemo(this@V3VisitingRecordActivity, LoginInfo::class.java)!!
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Each pair is (type key passed to forward, label used as the title). Array order fixes
        // the page index.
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
        // Keyed on the current page, so the title follows swipes without being reset on every
        // recomposition.
        LaunchedEffect(pagerState.currentPage) {
            title.value = pages[pagerState.currentPage].second
        }
        V3VisitingRecordActivityBody(Modifier.fillMaxSize(), loginInfo, pages, pagerState)

    }

    companion object {
        /**
         * type should be "saw_me" or "visited" so the pager opens on the matching tab.
         */
        fun forward(context: Context, type: String) {
            context.startActivity(
                Intent(context, V3VisitingRecordActivity::class.java).apply {
                    putExtra("type", type)
                }
            )
        }
    }
}
