/*
 * Shows one post ("dynamic") with its comments on a screen that loads the post by id and reloads
 * it after every change. The activity reads the id from its launch intent and keeps the loaded
 * post in a state holder. DynamicDetailActivityBody renders that state. User actions go back up as
 * callbacks; the activity runs each one on the server, and a success triggers reload(), which
 * replaces the state and recomposes the body. DynamicCommentCard draws a single comment with a
 * collapsible list of its replies, and the previews render both with sample data.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.CreateCommentDialog
import com.selvovel.nuanxin.Fade
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TheBackButton
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TheToolBar
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.createDynamicComment
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.DynamicComment
import com.selvovel.nuanxin.api.DynamicCommentData
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.dynamicDetail
import com.selvovel.nuanxin.api.toggleFocus
import com.selvovel.nuanxin.api.toggleLikeOnDynamic
import com.selvovel.nuanxin.api.toggleLikeOnDynamicComment
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.coilImageLoader
import com.selvovel.nuanxin.utils.ensure
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale


/**
 * Owns the network side of the screen: loading, liking, following, commenting and starting a chat
 * all go through this class, and the composables only raise callbacks.
 */
class DynamicDetailActivity : BaseActivity() {
    companion object {
        /**
         * The id travels as an Int extra under the same key that dynamicId reads back, so both
         * must change together.
         */
        fun forward(context: Context, dynamicId: Int) {
            context.startActivity(Intent(context, DynamicDetailActivity::class.java).apply {
                putExtra("dynamic_id", dynamicId)
            })
        }
    }

    /**
     * Read lazily because the intent is only available once the activity exists; a missing extra
     * yields 0.
     */
    private val dynamicId by lazy { intent.getIntExtra("dynamic_id", 0) }
    /**
     * Stays null until the first successful reload; while it is null the body fades out the list
     * and shows only the toolbar and header.
     */
    private val dynamic = mutableStateOf<Dynamic?>(null)

    private val flirtUser by lazy {
        // Called with the post author's user_id; on success the returned conversation is handed to
        // ChatActivity.flirt to open the chat.
        AsyncOperation<Int, Conversation>(this, operation = FlirtUserSuspend(), onSuccess = { conversation, _ ->
            ChatActivity.flirt(this, conversation)
        })
    }

    private val createComment by lazy {
        // The parent comment's id becomes the reply target, and 0 is sent for a top-level comment;
        // a successful result triggers reload so the new comment appears.
        AsyncOperation<Pair<String, DynamicComment?>, Boolean>(this, operation = { (content, parent) ->
            createDynamicComment(dynamicId, content, parent?.id ?: 0)
        }, onSuccess = { _, _ -> reload() })
    }

    // 重新载入动态及其评论
    private fun reload() {
        // Uses getOrNull, so a failed load is dropped silently and the previously shown post stays
        // on screen.
        Coroutines.io {
            dynamicDetail(dynamicId).getOrNull()?.let { dynamic.value = it }
        }
    }

    @Composable
    override fun TopBar() = Unit

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // The constant key makes this run once when the content enters composition, not on every
        // recomposition.
        LaunchedEffect("") { reload() }
        // The three toggle callbacks below call reload only on success, so like counts and follow
        // state always come from the server rather than being updated locally.
        DynamicDetailActivityBody(
            Modifier.fillMaxSize().padding(paddingValues),
            onBackPressed = { finish() },
            dynamic = dynamic.value,
            onFlirt = { dynamic.value?.let { flirtUser.call(it.user_id) } },
            onTapImage = { current, images ->
                MediaPreviewActivity.forward(this, images.indexOf(current), images.map { Uri.parse(it) })
            },
            onCreateComment = { content, parent -> createComment.call(Pair(content, parent)) },
            onToggleLikeDynamic = {
                Coroutines.io { toggleLikeOnDynamic(dynamicId).onSuccess { reload() } }
            },
            onToggleLikeComment = { comment ->
                Coroutines.io { toggleLikeOnDynamicComment(dynamicId, comment.id).onSuccess { reload() } }
            },
            onToggleFocus = { dynamic.value?.let { Coroutines.io { toggleFocus(it.user_id).onSuccess { reload() } } } },
        )
    }
}

/**
 * Holds only UI state (the reply target and whether the comment sheet is open), so it can be
 * previewed with a null dynamic and no activity.
 */
@Composable
fun DynamicDetailActivityBody(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    dynamic: Dynamic? = null,
    onFlirt: () -> Unit = {},
    onTapImage: ((String, List<String>) -> Unit)? = null,
    onCreateComment: (String, DynamicComment?) -> Unit = { _, _ -> },
    onToggleLikeDynamic: () -> Unit = {},
    onToggleLikeComment: (DynamicComment) -> Unit = {},
    onToggleFocus: () -> Unit = {},
) {
    val context = LocalContext.current
    // The comment being replied to, or null for a top-level comment. DynamicCommentItem sets it
    // before opening the sheet, and DynamicDetailCommentSubmit reads it when a comment is submitted.
    val commentParent = remember { mutableStateOf<DynamicComment?>(null) }
    // Controls the bottom sheet; it is also passed down so comment items can open the sheet and
    // the submit handler can close it.
    val commentDialogVisibility = remember { mutableStateOf(false) }
    // Remembered so a single image loader is built and shared by every image in the list rather
    // than one per recomposition.
    val loader = remember { context.coilImageLoader() }
    // Box stacks its children, so the header image below is drawn first and the toolbar and list
    // sit on top of it.
    Box(modifier.background(Color(0xFFF7F8FA))) {
        MipmapImage(
            id = R.mipmap.bg_list_header1,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.03804347827f),
            contentScale = ContentScale.FillWidth,
        )
        Column(Modifier.fillMaxSize()) {
            TheToolBar(leading = { TheBackButton(onBackPressed = onBackPressed) })
            Fade(dynamic != null) {
                // This null check is needed for the smart-cast inside the block, since Fade only
                // controls visibility.
                dynamic?.also {
                    LazyColumn(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // DynamicDetailLazyColumnContent returns a function, and it is invoked
                        // with the LazyListScope receiver to emit the header and comment items.
                        DynamicDetailLazyColumnContent(
                            it,
                            loader,
                            onFlirt = onFlirt,
                            onTapImage = onTapImage ?: { _, _ -> },
                            onToggleLikeDynamic = onToggleLikeDynamic,
                            commentDialogVisibility = commentDialogVisibility,
                            commentParent = commentParent,
                            onToggleLikeComment = onToggleLikeComment,
                            onToggleFocus = onToggleFocus
                        )(this)
                    }
                }
            }
        }
    }
    // The sheet is composed only while visible, so its content is created fresh each time it
    // opens.
    if (commentDialogVisibility.value) {
        TheBottomSheet(commentDialogVisibility) {
            // Keyed on onCreateComment, so a new handler is built when the callback changes; it
            // receives the state holders rather than their values and therefore sees the reply
            // target current at submit time.
            val onCreate = remember(onCreateComment) {
                DynamicDetailCommentSubmit(onCreateComment, commentParent, commentDialogVisibility)
            }
            CreateCommentDialog(
                onSubmit = onCreate,
            )
        }
    }
}

@Composable
fun DynamicCommentCard(
    modifier: Modifier = Modifier,
    model: DynamicComment,
    onToggleLike: () -> Unit,
) {
    // createtime is stored in seconds
    val time = remember(model.createtime) {
        // Seconds are multiplied to milliseconds; for example, createtime 1 becomes Date(1000).
        // Formatting uses the device locale and default time zone.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date(model.createtime * 1000L))
    }
    val expandMoreReplies = remember { mutableStateOf(false) }
    val expanded = expandMoreReplies.value
    val huifu_list = model.huifu_list
    // Collapsed shows the first 3 replies, expanded up to 20
    val list = remember(expanded, huifu_list) {
        // With 5 replies this takes 3 when collapsed and 5 when expanded. A null list or null data
        // gives an empty list, which hides the whole reply box.
        huifu_list?.data?.take(if (expanded) 20 else 3) ?: emptyList()
    }
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top, modifier = modifier) {
        // The avatar is clipped to a circle by a 50 percent corner radius on a 32dp square, with
        // Crop filling it.
        AsyncImage(model = ensure(model.user_info.avatar, "https://n.sinaimg.cn/sinakd10111/411/w640h571/20200808/dbec-ixkvvue1873012.jpg"), contentDescription = "", modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(50)), contentScale = ContentScale.Crop)
        Column(modifier = Modifier
            .weight(1f)
            .fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.height(32.dp)) {
                // A null nickname is shown as "???".
                Text(model.user_info.nickname ?: "???", color = Color(0x99000000), fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            Text(model.content, color = Color(0xff1D2129), fontSize = 14.sp, modifier = Modifier.fillMaxWidth())
            if (list.isNotEmpty()) {
                VSpacer()
                Column(modifier = Modifier.fillMaxWidth()
                    .background(Color(0x112F59AA), shape = RoundedCornerShape(4.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    // Each reply is drawn as the nickname in the accent colour followed by ": "
                    // and the content.
                    for (comment in list) {
                        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                            Text(comment.user_info.nickname ?: "???", color = Color(0xff2F59AA), fontSize = 12.sp)
                            Text(": " + comment.content, color = Color(0xff1D2129), fontSize = 12.sp)
                        }
                    }
                    VSpacer(4.dp)
                    // The label counts every reply in data, not only the ones shown. Tapping it
                    // again switches to the collapse label and back to the first 3 replies.
                    TouchableOpacity(onClick = { expandMoreReplies.value = !expandMoreReplies.value }) {
                        Text(
                            if (expandMoreReplies.value) "收起" else "共${model.huifu_list?.data?.size}条回复 >",
                            color = Color(0xff2F59AA),
                            fontSize = 12.sp
                        )
                    }
                }
            }
            VSpacer()
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                Text(time, color = Color(0x66000000), fontSize = 10.sp)
                RSpring()
                TouchableOpacity(onClick = onToggleLike) {
                    HorizontalCompoundText(
                        icon = if (model.is_dianzan == 1) R.mipmap.ic_like_small_on else R.mipmap.ic_like_small
                    ) {
                        // DynamicCommentLikeCount returns content that is applied to the compound
                        // text's scope to draw the count.
                        DynamicCommentLikeCount(model)(this)
                    }
                }
            }
            VSpacer()
            Divider(color = Color(0xFFE7E7E7))
        }
    }
}

@Composable
@Preview
fun PreviewDynamicDetailActivityBody() {
    // With a null dynamic only the header image and the toolbar render.
    DynamicDetailActivityBody(Modifier.fillMaxSize(), {})
}

@Composable
@Preview
fun PreviewDynamicCommentCard() {
    // The sample includes one reply so the reply box and its toggle label appear. The empty
    // trailing lambda makes the like button do nothing.
    DynamicCommentCard(
        Modifier
            .fillMaxWidth()
            .background(Color.White), DynamicComment(
            0, 0, 0, 0,
            "这是我的评论！",
            0, 100, 1, 19890101,
            SocialUser(0, "Abc"),
            DynamicCommentData(
                listOf(
                    DynamicComment(
                        0, 0, 0, 0,
                        "这是我的回复！",
                        0, 100, 1, 19890101,
                        SocialUser(0, "Abc"),
                    )
                )
            ),
        )
    ) {

    }
}
