/*
 * Shows one post full-screen on black, with its id taken from the launching intent. A single IO
 * coroutine fetches the detail into Compose state, and once it arrives VideoDetail draws the
 * video. The small callback classes bind the user, like and flirt clicks to the loaded post. A
 * close icon over the top end finishes the activity.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Fade
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.SystemBars
import com.selvovel.nuanxin.afterCreated
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.dynamicDetail
import com.selvovel.nuanxin.base.Coroutines

class VideoDetailActivity : BaseActivity() {
    companion object {
        /**
         * The extra key "id" must match the one read by dynamicId.
         */
        fun forward(context: Context, id: Int) {
            context.startActivity(Intent(context, VideoDetailActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }

    /**
     * The window is not yet attached while the constructor runs, so the status-bar call is handed
     * to afterCreated.
     */
    init {
        afterCreated {
            SystemBars.lightStatusBar(window, false)
        }
    }


    /**
     * The passed color is ignored, so the page is black whatever the caller asks for.
     */
    @Composable
    override fun Page(backgroundColor: Color) {
        super.Page(Color.Black)
    }

    @Composable
    override fun TopBar() {

    }

    internal val dynamicId by lazy { intent.getIntExtra("id", 0) }

    /**
     * Built on first use; FlirtUserLambda gets this activity for handling the returned
     * Conversation.
     */
    internal val flirtUser by lazy {
        AsyncOperation<Int, Conversation>(this, operation = { userId -> flirtUserConversation(userId) }, onSuccess = FlirtUserLambda(this))
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val context = LocalContext.current
        // Stays null until a fetch succeeds, so only the close button shows before then.
        val dynamic = remember { mutableStateOf<Dynamic?>(null) }
        // Remembered so the same function object survives recompositions.
        val toggleLikeVideo: (Dynamic) -> Unit = remember { ToggleLikeVideoLambda(dynamic) }
        // The constant key makes the fetch run once per entry into composition, not on every
        // recomposition.
        LaunchedEffect("") {
            Coroutines.io {
                // A failed fetch becomes null and is dropped, leaving the state untouched.
                val detail = dynamicDetail(dynamicId).getOrNull()
                if (detail != null) {
                    dynamic.value = detail
                }
            }
        }
        dynamic.value?.let { current ->
            Fade(dynamic.value != null) {
                VideoDetail(
                    current,
                    onUserClick = OpenUserHome(context, current),
                    onLikeClick = ToggleLike(toggleLikeVideo, current),
                    onFlirtClick = FlirtUserCall(this, current)
                )
            }
        }

        // Declared after the post, so the close button stacks above the video.
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            StatusBarHolder()
            MipmapImage(R.mipmap.icon_close_white, Modifier.padding(top = 16.dp, end = 16.dp)) {
                finish()
            }
        }
    }
}

@Composable
fun VideoDetail(dynamic: Dynamic, onUserClick: () -> Unit, onLikeClick: () -> Unit, onFlirtClick: () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // A video post keeps its video address as the first media item.
        Video(Modifier.fillMaxSize(), dynamic.id, dynamic.images_arr?.getOrNull(0) ?: "", current = true, autoPlay = true)
        // DynamicVideo comes after Video in the Box, so its clickable overlay draws over the
        // playing video.
        DynamicVideo(Modifier.fillMaxSize(), dynamic, onUserClick, onLikeClick, onFlirtClick)
    }
}
