/*
 * Shows a paged list of users related to the current user. The kind of list comes from a "type"
 * string passed through the launching Intent. The first page loads once when the content is
 * composed, and later pages are appended through onLoadMore. Both paths write into one remembered
 * AsyncListData state that the body reads. Flirting with a listed user goes through
 * flirtOperation, which ends by opening ChatActivity.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.flirtUser
import com.selvovel.nuanxin.base.Coroutines

class RelatedUsersActivity : BaseActivity() {

    companion object {

        /**
         * The type values that TopBarTitle handles are i_like, saw_me, flirted, focusing and
         * like_me.
         */
        fun forward(context: Context, type: String) {
            val intent = Intent(context, RelatedUsersActivity::class.java).apply {
                putExtra("type", type)
            }
            context.startActivity(intent)
        }

    }

    // 列表类型
    private val type: String by lazy {
        // A missing extra falls back to "i_like", so both the title and the list use that kind.
        intent.getStringExtra("type") ?: "i_like"
    }

    private val flirtOperation: AsyncOperation<Int, Conversation> by lazy {
        // createConversation runs only after flirtUser returns, and the Conversation it returns is
        // what onSuccess hands to ChatActivity.flirt.
        AsyncOperation(this, operation = { targetId: Int ->
            flirtUser(targetId)

            return@AsyncOperation createConversation(targetId)
        }, onSuccess = { conversation, _ ->
            ChatActivity.flirt(this, conversation)
        })
    }

    @Composable
    override fun TopBarTitle() {
        // An unmatched type gives an empty title, but the list still loads with that type.
        TheTopBarTitle(
            when(type){
                "i_like" -> "我喜欢的"
                "saw_me" -> "谁看过我"
                "flirted" -> "我搭讪的"
                "focusing" -> "我关注的"
                "like_me" -> "谁喜欢我"
                else -> ""
            }
        )
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val pageState = remember {
            mutableStateOf(AsyncListData<SocialUser>())
        }
        // The constant key makes the first page load once when this content enters composition,
        // not on every recomposition.
        LaunchedEffect(key1 = "") {
            Coroutines.io {
                val users = useRelatedUsers(type, 1)
                val data = AsyncListData.success<SocialUser>(users)
                pageState.value = data
            }
        }
        // The flirt button is hidden only for "saw_me", and register time is hidden only when the
        // package name is com.selvovel.nuanxin.
        RelatedUsersActivityBody(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F8FA)),
            model = pageState.value.result ?: emptyList(),
            showFlirtButton = type != "saw_me",
            onLoadMore = { pagingState, page ->
                Coroutines.io {
                    // The loaded users are appended after the current list, then the page and its
                    // user count are reported back to the paging state.
                    val users = useRelatedUsers(type, page)
                    pageState.value = pageState.value.append(users)
                    pagingState.completeLoadMore(page, users.size)
                }
            },
            onFlirt = { user ->
                flirtOperation.call(user.id)
            },
            hideRegisterTime = arrayOf("com.selvovel.nuanxin").contains(packageName)
        )
    }

}
