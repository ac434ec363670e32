/*
 * Shows one user's visitors as a scrolling list that loads more pages on demand. forward stores
 * the user id as an intent extra and starts the activity, which reads the id lazily. PageContent
 * builds a list loader that calls v3UserVisitors with that id and a page number, and passes the
 * loaded visitors to UserVisitorsActivityBody. When the body's PagingList asks for another page,
 * the loader fetches it and the result completes the paging state for that page.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyColumn
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.Visitor
import com.selvovel.nuanxin.composables.useAsyncListLoader

class UserVisitorsActivity : BaseActivity() {

    /**
     * The "user_id" key must match the extra written in forward; when the extra is absent, the
     * lookup falls back to 0 and that id is still passed to the visitors request.
     */
    // Named apart from the framework's hidden Context.getUserId().
    @get:JvmName("userIdExtra")
    private val userId by lazy { intent.getIntExtra("user_id", 0) }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("谁看过TA")
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // The background image is drawn first, and the base page gets a transparent color so the
        // image shows through; the backgroundColor argument is not used.
        MipmapImage(R.mipmap.v3_activity_bg, contentScale = ContentScale.FillBounds)
        super.Page(Color.Transparent)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Each call of the loader lambda requests one page of visitors for the id read from the
        // intent.
        val loader = useAsyncListLoader { page -> v3UserVisitors(userId, page) }
        // A null result is shown as an empty list rather than failing.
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
         * Writes the id under the key the activity reads, then starts the activity from the given
         * context.
         */
        fun forward(context: Context, userId: Int) {
            val intent = Intent(context, UserVisitorsActivity::class.java)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }
}

/**
 * The visitors of one user, newest first as the server sends them; a tap opens the visitor's page.
 */
@Composable
fun UserVisitorsActivityBody(
    modifier: Modifier = Modifier,
    history: List<Visitor>,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
) {
    val context = LocalContext.current
    // The same list state drives both the paging check and the column.
    val state = rememberLazyListState()
    // PagingList gets the callback that fetches more pages, paired with a paging state built on
    // the column's list state.
    PagingList(rememberPagingState(state = state), onLoadMore) {
        LazyColumn(
            modifier,
            state = state,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(history) { item ->
                TouchableOpacity(onClick = {
                    UserHomeActivity.forward(context, item.to_user_info?.id ?: item.user_id)
                }) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Avatar(Modifier, item.to_user_info?.avatar ?: "", 40.dp)
                        // Without to_user_info, a SocialUser is built from user_id alone so a name
                        // can still be drawn.
                        V3PrettyName(fontSize = 14.sp, color = Color(0xFF434343), user = (item.to_user_info ?: SocialUser(item.user_id)))
                        RSpring()
                        // A missing time text is shown as an empty string.
                        Text(item.createtime_text ?: "", color = Color(0xFF86909C), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
