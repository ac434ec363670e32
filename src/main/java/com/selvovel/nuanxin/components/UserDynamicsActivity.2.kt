/*
 * Shows a scrolling list of dynamics as cards and hands most card actions back to the caller's
 * callbacks along with the tapped dynamic. One lazy list state drives both the list and a paging
 * state, so PagingList can see the scroll position when it calls onLoadMore. The image loader and
 * media-viewer lambda are remembered once and shared by every card.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.utils.coilImageLoader

@Composable
fun UserDynamicsActivityBody(
    modifier: Modifier = Modifier,
    model: List<Dynamic>,
    showFlirtButton: Boolean = true,
    onFlirt: (SocialUser) -> Unit = {},
    onViewDetail: (Dynamic) -> Unit = {},
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
    onRequestCreateComment: (Dynamic) -> Unit = {},
    onToggleFocus: (Dynamic) -> Unit = {},
    onRequestToggleLike: (Dynamic) -> Unit = {},
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Wraps the same listState passed to LazyColumn, so paging follows the list actually on
    // screen.
    val pagingState = rememberPagingState(state = listState)

    //媒体加载器
    val loader: ImageLoader = remember {
        // remember has no keys, so the loader is built on first composition and reused across
        // recompositions and cards.
        context.coilImageLoader()
    }

    //查看媒体
    val viewMedias: (String, List<String>) -> Unit = remember {
        { target: String, allMedias: List<String> ->
            val position = allMedias.indexOf(target)
            // indexOf picks the first match, so for target "b" in ["a","b","b"] the position is 1;
            // a target not in the list gives -1.
            val mediaList = allMedias.map {
                Uri.parse(it)
            }
            // Opens the preview with the whole media list as URIs, starting at the computed
            // position.
            MediaPreviewActivity.forward(context, position, mediaList)
        }
    }

    PagingList(pagingState, onLoadMore) {
        LazyColumn(modifier = modifier, state = listState) {
            items(model) { dynamic ->
                TouchableOpacity(onClick = { onViewDetail(dynamic) }) {
                    // onFlirt returns from the lambda without calling the caller when user_info is
                    // null, so only dynamics with a user reach onFlirt.
                    V3DynamicCard(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        model = dynamic,
                        imageLoader = loader,
                        showFlirtButton = showFlirtButton,
                        onFlirt = {
                            val user = dynamic.user_info ?: return@V3DynamicCard
                            onFlirt(user)
                        },
                        onToggleFocus = { onToggleFocus(dynamic) },
                        onTapMedia = viewMedias,
                        onRequestCreateComment = { onRequestCreateComment(dynamic) },
                        onRequestToggleLike = { onRequestToggleLike(dynamic) },
                    )
                }
            }
        }
    }

}
