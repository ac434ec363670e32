/*
 * Shows a paged news list. useAsyncListLoader fetches each page through tvNewsList, and the body
 * asks for further pages through loader.loadMore, passing the outcome back to the list view.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.tvNewsList
import com.selvovel.nuanxin.composables.useAsyncListLoader

class TVNewsActivity : BaseActivity() {

    companion object {
        fun forward(context: Context) {
            val i = Intent(context, TVNewsActivity::class.java)
            context.startActivity(i)
        }
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("我要上电视")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val loader = useAsyncListLoader {
            tvNewsList(it)
        }
        // A null result renders as an empty list.
        TVNewsActivityBody(Modifier.fillMaxSize(), loader.data.value.result ?: emptyList()) {
            // loadMore's callback hands its result, with the same page, to the view's
            // completeLoadMore.
            v, p -> loader.loadMore(p) { v.completeLoadMore(p, it) }
        }
    }
}
