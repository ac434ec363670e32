package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.toggleBlacking
import com.selvovel.nuanxin.api.usersInMyBlackList
import com.selvovel.nuanxin.composables.useAsyncListLoader

class BlackListActivity : BaseActivity() {
    /**
     * Bumping this counter is what makes the list reload: it is passed as the key to
     * useAsyncListLoader, so each change restarts loading from scratch.
     */
    val modifications = mutableIntStateOf(0)

    @Composable override fun TopBarTitle() {
        TheTopBarTitle("黑名单")
    }

    private val opReleaseUser by lazy {
        // Releasing reuses the blacklist toggle, so calling it twice on the same user would block
        // them again; the list refresh after each call keeps released users off screen.
        AsyncOperation(this, operation = { user: SocialUser -> toggleBlacking(user.id) }) { _, _ ->
            modifications.intValue++
        }
    }

    @Composable override fun PageContent(paddingValues: PaddingValues) {
        // Keyed on modifications, so a successful release reloads the whole list instead of
        // removing the row locally.
        val loader = useAsyncListLoader(modifications.intValue) { pagingInfo ->
            usersInMyBlackList(pagingInfo)
        }

        Body(
            modifier = Modifier.fillMaxSize(),
            model = loader.data.value.result ?: listOf(),
            onReleaseUser = { opReleaseUser.call(it) },
            onLoadMore = remember(loader) { { self: PagingState<LazyListState>, page: Int -> loader.loadMore(page) { self.completeLoadMore(page, it) } } },
        )
    }

    companion object {
        fun forward(context: Context) { context.startActivity(Intent(context, BlackListActivity::class.java)) }
    }
}
