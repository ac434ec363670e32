/*
 * Search screen for social users by keyword. The top-bar input writes into keyword, and submitting
 * it runs search(), which loads page 1 into data. The body renders data and asks for later pages
 * through onLoadMore, which appends them. Tapping a user runs opFlirtUser, which flirts, creates a
 * conversation and opens the chat. keyword and data are Compose state shared by the composables
 * and the background coroutines.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import coil.compose.AsyncImage
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.flirtUser
import com.selvovel.nuanxin.api.socialUsers
import com.selvovel.nuanxin.base.Coroutines

class SearchActivity : BaseActivity() {
    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    val keyword = mutableStateOf("")
    /**
     * Starts as a successful empty list, so the body shows no rows before the first search.
     */
    val data = mutableStateOf(AsyncListData.success(listOf<SocialUser>()))

    /**
     * Built lazily on first tap. It runs flirtUser and then createConversation with the same user
     * id, and only the resulting Conversation reaches ChatActivity.flirt.
     */
    private val opFlirtUser by lazy {
        AsyncOperation<Int, Conversation>(
            this,
            operation = {
                flirtUser(it)
                createConversation(it)
            },
            onSuccess = { r, _ ->
                ChatActivity.flirt(this, r)
            }
        )
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xfff3f3f3)),
            contentAlignment = Alignment.TopStart
        ) {
            // The ratio is width over height, so a 360-wide screen gives a header about 340 tall.
            AsyncImage(
                model = "android.resource://$packageName/mipmap/bg_list_header_1",
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.059322f),
                contentScale = ContentScale.FillWidth,
            )
            // The base page is drawn with a transparent background on top of the header image, so
            // the image shows through behind it.
            super.Page(Color.Transparent)
        }
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        SearchActivityBody(
            modifier = Modifier
                .fillMaxSize(),
            model = data.value.result ?: listOf(),
            onLoadMore = { state, nextPage ->
                Coroutines.io {
                    // Each page is fetched with whatever keyword holds at that moment, and results
                    // are appended to the existing list.
                    socialUsers(page = nextPage, keyword = keyword.value).getOrNull()?.let {
                        data.value = data.value.append(it)
                        state.completeLoadMore(nextPage, it.size)
                    } ?: state.completeLoadMore(nextPage, 0)
                }
            }
        ) {
            // Item clicks pass the tapped user's id.
            opFlirtUser.call(it.id)
        }
    }

    @Composable
    override fun TopBarTitle() {
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        TheSearchInput(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(50)), keyword.value,
            "昵称或ID",
            onSearch = {
                softwareKeyboardController?.hide()
                search()
            },
            onValueChanged = {
                keyword.value = it
            },
            autoFocus = true,
        )
    }

    @Composable
    override fun TopBarActions() {
        TextButton(onClick = { finish() }) {
            Text("取消")
        }
    }

    fun search() {
        // Only a fully empty string is rejected, so whitespace still triggers a request.
        if (keyword.value.isEmpty()) {
            Toaster.show("请输入昵称或ID")
            return
        }

        showHud()
        Coroutines.io {
            // On success the list is replaced rather than appended, so a new search starts over at
            // page 1. On failure data is left unchanged and no toast is shown.
            socialUsers(page = 1, keyword = keyword.value).getOrNull()?.let {
                data.value = AsyncListData.success(it)
                if (it.isEmpty()) {
                    // This block runs on the IO coroutine, so the toast is posted back to the UI
                    // thread.
                    Coroutines.ui {
                        Toaster.show("没有查询到相关结果")
                    }
                }
            }
            Coroutines.ui {
                hideHud()
            }
        }
    }
}
