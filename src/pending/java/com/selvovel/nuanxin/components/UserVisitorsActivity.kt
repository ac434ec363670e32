package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.v3UserVisitors
import com.selvovel.nuanxin.composables.useAsyncListLoader

class UserVisitorsActivity : BaseActivity() {

    /**
     * The "user_id" key must match the extra written in forward; when the extra is absent, the
     * lookup falls back to 0 and that id is still passed to the visitors request.
     */
    private val userId by lazy { intent.getIntExtra("user_id", 0) }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("谁看过TA")
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        MipmapImage(R.mipmap.v3_activity_bg, contentScale = ContentScale.FillBounds)
        // The image is drawn first so it sits behind the page, and the transparent background
        // keeps it visible instead of covering it.
        super.Page(Color.Transparent)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Each page index is fetched for the same userId, and the result is handed to
        // completeLoadMore for that page.
        val loader = useAsyncListLoader { page -> v3UserVisitors(userId, page) }
        UserVisitorsActivityBody(
            modifier = Modifier.fillMaxSize(),
            history = loader.data.value.result ?: emptyList()
        ) { state, page ->
            loader.loadMore(page) { result ->
                state.completeLoadMore(page, result)
            }
        }
    }

    companion object {
        /**
         * This is the entry point that writes the "user_id" extra read by userId.
         */
        fun forward(context: Context, userId: Int) {
            val intent = Intent(context, UserVisitorsActivity::class.java)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }
}
