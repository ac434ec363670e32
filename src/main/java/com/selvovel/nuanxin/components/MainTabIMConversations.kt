/*
 * Renders the message tab's conversation list with Jetpack Compose. Conversations places an
 * optional news card above one RenderConversation row per entry and can overlay a greeting button
 * in the bottom-end corner. A tap on a row is routed by the conversation's system_type to a
 * destination screen. A long press opens a two-item dropdown whose choices call the caller's
 * topping or delete handlers. Each row keeps its own remembered popup visibility and anchor point,
 * so rows never share menu state, and changes reach the caller only through callbacks.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.LocalTvNews
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TVNews
import com.selvovel.nuanxin.TheBadge
import com.selvovel.nuanxin.TheDropdown
import com.selvovel.nuanxin.ThePopupMenu
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.tvIcon
import com.selvovel.nuanxin.utils.ensure
import com.selvovel.nuanxin.utils.pick
import com.selvovel.nuanxin.web.WebActivity

/**
 * Holds no list state of its own, so topping or deleting only shows once the caller passes an
 * updated model; every callback is optional, and a null one makes its action do nothing.
 */
@Composable
fun Conversations(
    modifier: Modifier = Modifier,
    model: List<Conversation>,
    tvNews: TVNews? = null,
    showOneKeyGreetButton: Boolean = false,
    onOneKeyGreet: (() -> Unit)? = null,
    onTopping: ((model: Conversation) -> Unit)? = null,
    onDelete: ((model: Conversation) -> Unit)? = null,
    onPullTvNews: (() -> Unit)? = null
) {
    val context = LocalContext.current

    // The router is remembered without keys, so one lambda, capturing the context read above, is
    // reused across recompositions; a system_type other than 1, 4, 6 or 7 matches no branch, so
    // tapping such a row, e.g. type 2, does nothing.
    val themeConversationTap: (model: Conversation) -> Unit = remember {
        { model ->
            when (model.system_type) {
                1 -> {
                    // 普通私信
                    ChatActivity.forward(context, model)
                }
                4 -> {
                    // 上线提醒
                    ReminderOfOnlineActivity.forward(context)
                }
                6 -> {
                    // VIP会员
                    WebActivity.start(
                        context,
                        "https://h5.example/h5/#/pages/vipcenter/vipcenter",
                        "充值VIP"
                    )
                }
                7 -> {
                    // 看过我
                    RelatedUsersActivity.forward(context, "saw_me")
                }
            }
        }
    }

    // Keyed on Unit, this effect runs once when Conversations enters the composition and not on
    // later recompositions, so news is requested once per appearance of the list; a null
    // onPullTvNews skips the request.
    LaunchedEffect(Unit) {
        // 拉取 小秘书通知
        onPullTvNews?.let {
            it()
        }
    }

    // The Box stacks the greeting button over the list, aligned to the bottom-end corner.
    Box(modifier = modifier, contentAlignment = Alignment.BottomEnd){
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The news card becomes an extra first item only when tvNews is non-null, so it
            // scrolls away with the list rather than staying pinned.
            tvNews?.let {
                item {
                    // 渲染小秘书通知
                    RenderTvNews(
                        modifier = Modifier,
                        model = it
                    )
                }
            }
            // Each handler is wrapped per row so the parent receives the matching Conversation,
            // while RenderConversation only deals with parameterless lambdas.
            items(model) { conversation ->
                RenderConversation(
                    model = conversation,
                    onTap = { themeConversationTap(conversation) },
                    onTopping = {
                        onTopping?.let { topping ->
                            topping(conversation)
                        }
                    },
                    onDelete = {
                        onDelete?.let { delete ->
                            delete(conversation)
                        }
                    }
                )
            }
        }

        // Drawn after the list, the button sits on top of it; onOneKeyGreet is passed to
        // MipmapImage unchanged, including when it is null.
        if (showOneKeyGreetButton) {
            MipmapImage(
                id = R.mipmap.selvinor_chat_ok_greet,
                modifier = Modifier.align(Alignment.BottomEnd),
                onClick = onOneKeyGreet
            )
        }
    }

}

/**
 * Draws one row: avatar, name with update time, and a one-line preview followed by an unread count
 * or a read label; a long press records the press position and shows a menu, while a short tap
 * calls onTap.
 */
@Composable
fun RenderConversation(
    modifier: Modifier = Modifier,
    model: Conversation,
    onTap: (() -> Unit)? = null,
    onTopping: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null
){
    // Handed to TheDropdown as the MutableState object rather than its value, so writes from
    // either side change the same flag.
    val popVisibility = remember { mutableStateOf(false) }
    // Long-press position in dp relative to the row; it stays at zero until the first long press.
    val popPoint = remember { mutableStateOf(DpOffset.Zero) }

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // 右键菜单
        Row(
            modifier = modifier
                .pointerInput(model) {
                    // Positions arrive in pixels and toDp converts them with the pointer scope's
                    // density, so a press at 96 px on a density of 2.0 is stored as 48 dp.
                    detectTapGestures(
                        onLongPress = {
                            popPoint.value = DpOffset(
                                x = it.x.toDp(),
                                y = it.y.toDp()
                            )
                            popVisibility.value = true
                        },
                        onTap = {
                            onTap?.let { tap -> tap() }
                        }
                    )
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The light grey circle is drawn behind the image and shows wherever the image draws
            // nothing; clip keeps the cropped picture round.
            AsyncImage(model=model.avatar,  contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .background(Color.LightGray, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50)),
                contentScale = ContentScale.Crop)
            // weight(1f) gives this column all the width left after the 48 dp avatar and the 8 dp
            // gap.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier= Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                    V3PrettyName(fontSize = 14.sp, color=Color(0xFF15161A), conversation = model)
                    // A null updatetime_text becomes an empty string, so the name keeps its place
                    // at the start of the row.
                    Text(text=(model.updatetime_text?:""), color= Color(0xFFBDBFC6), fontSize = 12.sp)
                }
                Row(modifier= Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                    // One line with ellipsis cuts long previews short, and weight plus the 16 dp
                    // end padding keep that gap before the badge or read label.
                    Text(
                        text=ensure(model.new_msg_content, "点击查看详情"),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp),
                        color=Color(0x66000000),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // Unread and read markers apply only to system_type 1 rows; every other type
                    // shows neither.
                    if (model.system_type == 1) {
                        // A weidu_num above zero shows a red badge with the count, e.g. 3 shows
                        // "3"; zero or less falls to the read branch.
                        if (model.weidu_num > 0) {
                            TheBadge(backgroundColor = Color.Red) {
                                Text(
                                    text = model.weidu_num.toString(),
                                    color = Color.White, fontSize = 9.sp, lineHeight = 9.sp
                                )
                            }
                        } else {
                            // 显示已读
                            if (BuildConfig.FEATURE_SHOW_MSG_READ) {
                                // Shown only when the build flag FEATURE_SHOW_MSG_READ is true;
                                // otherwise a read type-1 row ends with the preview text.
                                Text(
                                    text = "已读",
                                    color = Color(0x66000000),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
            }
        }

        // The menu is composed only while visible; pick chooses the first title from whether
        // is_top equals 1, and ids 0 and 1 are matched in onMenuSelected below.
        if (popVisibility.value) {
            // 弹出菜单
            val popMenus = arrayOf(
                ThePopupMenu(id = 0, title= (model.is_top == 1).pick("取消置顶", "置顶")),
                ThePopupMenu(id = 1, title= "删除"),
            )
            // The offset keeps the press x but replaces y with a fixed -24 dp, so the menu follows
            // the finger horizontally while its vertical position ignores where the press
            // happened.
            TheDropdown(
                visibility = popVisibility,
                offset = popPoint.value.copy(y = (-24).dp),
                menus = popMenus,
                onMenuSelected = {
                    when (it.id) {
                        0 -> {
                            onTopping?.let { topping -> topping.invoke() }
                        }
                        1 -> {
                            onDelete?.let { delete -> delete() }
                        }
                    }
                }
            )
        }
    }
}



/**
 * Draws the news card: a bordered, tinted row holding a 48 dp avatar, a one-line title, a bold
 * one-line content text and a trailing icon from tvIcon.
 */
@Composable
fun RenderTvNews(modifier: Modifier, model: TVNews){
    val context = LocalContext.current

    Row(modifier = modifier
        .border(1.dp, Color(0xFFE86BFC), RoundedCornerShape(8.dp))
        .background(Color(0xFFE86BFC).copy(alpha = 0.22f), RoundedCornerShape(8.dp))
        .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp))
    {
        Avatar(avatar = model.avatar, size = 48.dp)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.title,
                color = Color(0xE6000000),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = model.content,
                color = Color(0xE6000000),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        HorizontalCompoundText(icon = tvIcon(context = context)) {

        }
    }
}

@Preview
@Composable
private fun PreviewConversations(){
    // Supplies a sample TVNews through LocalTvNews for design-time rendering.
    CompositionLocalProvider(LocalTvNews provides TVNews("Title", "Content", "Image")) {
    }
}
