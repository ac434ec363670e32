/*
 * Shows one user's dynamics as a paged list, with actions to flirt, view a dynamic's detail,
 * toggle focus and toggle likes. The user arrives as a parcelable extra that forward sets.
 * PageContent loads page 1 once on an IO coroutine, and onLoadMore appends later pages into the
 * same list state that the focus and like helpers receive. Flirting runs through an AsyncOperation
 * that creates a conversation and then opens a chat.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.userDynamics
import com.selvovel.nuanxin.base.Coroutines

class UserDynamicsActivity: BaseActivity() {
    private val user: SocialUser by lazy {
        // Throws if the activity was started without the "user" extra; forward is the entry point
        // that sets it.
        intent.getParcelableExtra("user")!!
    }

    // Flirts with the user, then opens a chat with the created conversation
    private val flirtUser: AsyncOperation<Int, Conversation> by lazy {
        // Takes a user id, flirts with that user, then creates a conversation for the same id; the
        // resulting Conversation is handed to ChatActivity.flirt.
        AsyncOperation<Int, Conversation>(
            this,
            operation = {
                com.selvovel.nuanxin.api.flirtUser(it)
                createConversation(it)
            },
            onSuccess = { r, _ ->
                ChatActivity.flirt(this, r)
            },
        )
    }

    @Composable
    override fun TopBarTitle() {
        // A null nickname falls back to "???" so the title still renders.
        TheTopBarTitle("${user.nickname ?: "???"}的动态")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val dataState = remember { mutableStateOf(AsyncListData<Dynamic>()) }
        val hud = LocalHud.current
        // The constant key means the first-page load runs once when this content enters
        // composition; a failed result leaves the list empty.
        LaunchedEffect(key1 = "") {
            Coroutines.io {
                val result = userDynamics(user.id, 1)
                result.getOrNull()?.let { list ->
                    dataState.value = AsyncListData.success(list.data)
                }
            }
        }
        UserDynamicsActivityBody(
            modifier = Modifier.fillMaxSize(),
            model = dataState.value.result ?: emptyList(),
            onFlirt = {
                flirtUser.call(it.id)
            },
            onViewDetail = {
                DynamicDetailActivity.forward(this, it.id)
            },
            onToggleFocus = { hud.show(); Coroutines.io { toggleFocusUpdate(it, hud, dataState) } },
            onRequestToggleLike = { Coroutines.io { toggleLikeDynamicUpdate(it, dataState) } },
            onLoadMore = { pageState, page ->
                Coroutines.io {
                    // Each page's result is appended to the list shown so far.
                    val result = userDynamics(user.id, page)
                    result.getOrNull()?.let {
                        dataState.value = dataState.value.append(it.data)
                        // Reports the page and its item count so the pager can judge whether more
                        // remain; a failed request reports 0 items.
                        pageState.completeLoadMore(page, it.data.size)
                    } ?: pageState.completeLoadMore(page, 0)
                }
            }
        )
    }

    companion object {
        /**
         * Stores the user under the "user" key that the lazy `user` property reads back.
         */
        fun forward(context: Context, user: SocialUser) {
            context.startActivity(Intent(context, UserDynamicsActivity::class.java).apply {
                putExtra("user", user)
            })
        }
    }
}
