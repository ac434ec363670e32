/*
 * Shows a paged list of social users and lets the top-bar button switch a multi-select mode on and
 * off. On confirmation it launches an activity-result contract with the selected user ids. The
 * result comes back to opSubmit, which runs send and finishes the activity once the operation
 * ends. Selection state lives in the loader's data, while the mode flag is shared between the top
 * bar and the page body.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.send
import com.selvovel.nuanxin.api.socialUsers
import com.selvovel.nuanxin.composables.useAsyncListLoader

class MakeGreetingsActivity : BaseActivity() {

    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, MakeGreetingsActivity::class.java))
        }
    }

    /**
     * Read by both TopBarActions and PageContent, so toggling it recomposes the button label and
     * the list's selection mode together.
     */
    private val selectable = mutableStateOf(false)

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("打招呼")
    }

    @Composable
    override fun TopBarActions() {
        TheButton(
            modifier = Modifier
                .padding(end = 16.dp)
                .background(Color.Red, shape = RoundedCornerShape(50))
                .padding(horizontal = 16.dp, vertical = 2.dp),
            onClick = {
                selectable.value = !selectable.value
            }
        ) {
            Text(text = if (selectable.value) "取消" else "群发", color = Color.White, fontSize = 12.sp)
        }
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts; each returned result is handed straight to opSubmit.
     */
    internal val pickCommonWords = registerForActivityResult(PickCommonWords()) {
        opSubmit.call(it)
    }
    /**
     * Built on first use; the completion callback ignores both of its arguments and always closes
     * the screen.
     */
    private val opSubmit by lazy {
        AsyncOperation<PickCommonWordsResult, Boolean>(
            this,
            operation = { send(it.targets, it.text) }
        ) { _, _ ->
            finish()
        }
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val loader = useAsyncListLoader<Selectable<SocialUser>> { page ->
            val data = socialUsers(1, page).getOrNull()
            if (data != null) {
                Result.success(data.map { Selectable(it, false) })
            } else {
                Result.success(emptyList())
            }
        }
        Body(
            modifier = Modifier.fillMaxSize(),
            model = loader.data.value.result ?: emptyList(),
            selectable = selectable.value,
            onLoadMore = { state, page ->
                loader.loadMore(page) { state.completeLoadMore(page, it) }
            },
            onChangeSelection = {
                loader.data.value = loader.data.value.update(it, it.copy(selected = !it.selected))
            }
        ) {
            val count = loader.data.value.result?.count { item -> item.selected } ?: 0
            // Exactly 20 selections pass; 21 or more only shows the toast and launches nothing.
            if (count > 20) {
                Toaster.show("最多只能选择20个人")
            } else {
                // Only the ids of selected users are sent, and this is an empty list if nothing
                // has loaded yet.
                val targets = loader.data.value.result?.filter { it.selected }?.map { it.v.id } ?: emptyList()
                pickCommonWords.launch(targets)
            }
        }
    }
}
