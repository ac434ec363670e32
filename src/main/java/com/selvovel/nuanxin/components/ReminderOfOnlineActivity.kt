/*
 * Shows a list of online reminders, where each entry from the async list loader renders its
 * creation-time label above a card. Tapping the user on a card opens a conversation with them. The
 * chat callback shows a progress overlay and creates the conversation inside Coroutines.io. It
 * then switches to Coroutines.ui to hide the overlay and either open the chat screen or toast the
 * error message. The companion's forward starts this screen from any context.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.listOnlineReminders
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.useAsyncListLoader

class ReminderOfOnlineActivity: BaseActivity() {
    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title = "上线提醒")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // The page argument p is passed straight through to listOnlineReminders.
        val onlineRemindersLoader = useAsyncListLoader { p -> listOnlineReminders(p) }

        // remember keeps one lambda across recompositions, so the callback handed to each card is
        // not rebuilt whenever the list redraws.
        val chat: (Int) -> Unit = remember {
            { userId: Int ->
                showHud()
                Coroutines.io {
                    val result = createConversation(toUserId = userId)
                    // hideHud and the screen change happen inside Coroutines.ui, after the request
                    // made in Coroutines.io has returned.
                    Coroutines.ui {
                        hideHud()
                        if (result.isSuccess) {
                            result.getOrThrow().let {
                                ChatActivity.forward(this@ReminderOfOnlineActivity, it)
                            }
                        } else {
                            // exceptionOrNull is non-null whenever isSuccess is false, so the !!
                            // holds here. An exception without a message falls back to the generic
                            // text.
                            val err = result.exceptionOrNull()!!
                            Toaster.show(err.message ?: "发生未知的错误")
                        }
                    }
                }
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(0xFFF7F8FA)),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null result renders an empty list instead of failing.
            items(onlineRemindersLoader.data.value.result ?: emptyList()) {
                Text(
                    text = it.createtime_text,
                    modifier = Modifier
                        .background(Color(0xFFF0F1F3),
                                   RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    color = Color(0xFFACADAF)
                )
                VSpacer(12.dp)
                RenderCard(model = it, onTapUser = { u -> chat(u.id) })
            }
        }
    }

    companion object {
        fun forward(context: Context) {
            // A plain intent with no extras, so this screen takes no arguments.
            context.startActivity(Intent(context, ReminderOfOnlineActivity::class.java))
        }
    }
}
