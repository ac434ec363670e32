/*
 * Lets the user compose and publish a post made of text and picked media. The `content` and
 * `medias` state fields feed the composable body and are read again when publishing. The top bar's
 * publish button runs `createDynamic`, which uploads local media, sends the post, bumps a shared
 * counter in `AppState` and finishes the activity. A bottom sheet offers camera or album and runs
 * `pickMedias`, whose callback merges the result into `medias`.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.SingleItemPicker
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.createDynamic
import com.selvovel.nuanxin.base.Upload
import com.selvovel.nuanxin.procedures.PickMedias
import com.selvovel.nuanxin.styledText
import com.selvovel.nuanxin.availableUri

class CreateDynamicActivity : BaseActivity() {
    companion object {
        const val DEBUG_MEDIA = "https://n.sinaimg.cn/sinakd10111/572/w640h732/20200808/ae89-ixkvvue1874288.jpg"

        fun forward(context: Context) {
            context.startActivity(Intent(context, CreateDynamicActivity::class.java))
        }
    }

    /**
     * Every edit is passed through `styledText` with the current selection, so the field always
     * holds the styled version of the text.
     */
    private val content = mutableStateOf(TextFieldValue(""))
    private val medias = mutableStateListOf<LocalMedia>()

    /**
     * True when any item's mime type starts with "video"; decides both the post type argument and
     * whether picks replace the list.
     */
    private val videoExists = { list: List<LocalMedia> ->
        list.any { it.mimeType.startsWith("video") }
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("发布动态")
    }

    @Composable
    override fun TopBarActions() {
        // The operation takes no input (`Void?`), so `null` is passed.
        TextButton(onClick = { createDynamic.call(null) }) {
            Text(text = "发布")
        }
    }

    private val createDynamic by lazy {
        // Any exception, including upload failures rethrown by `getOrThrow`, is caught and
        // returned as `Result.failure`, so one failed upload aborts the whole post.
        AsyncOperation<Void?, Boolean>(
            this,
            operation = {
                try { createDynamic(content.value.text, medias.map {
                    // Media with a store id is local and gets uploaded first
                    if (it.id > 0L) {
                        if (it.mimeType.startsWith("video")) {
                            Upload.uploadVideo(this, it.availableUri()).getOrThrow()
                        } else {
                            Upload.uploadImage(this, it.availableUri()).getOrThrow()
                        }
                    } else {
                        // Items with id 0 or below are not uploaded; their path is sent as is.
                        it.availablePath
                    }
                }, if (videoExists(medias)) 2 else 1) } catch (cause: Exception) { Result.failure(cause) }
            },
            onSuccess = { _, _ ->
                AppState.latestDynamicModifications.intValue++
                finish()
            }
        )
    }

    private val pickMedias = PickMedias(this) {
        // Existing items are dropped whenever the new batch or the current list holds a video, so
        // a video never joins earlier picks; images alone accumulate.
        if (videoExists(it) or videoExists(medias)) medias.clear()
        medias.addAll(it)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val mediaSourcePickerVisibility = remember { mutableStateOf(false) }
        // A picked topic is appended with a trailing space and the caret moves to the end, e.g.
        // text "hi" (length 2) plus "#摸鱼打卡" (5 chars) puts the caret at 2+5+1 = 8.
        CreateDynamicActivityBody(
            modifier = Modifier.fillMaxSize(),
            content = content.value,
            medias = medias,
            topics = listOf(
                1 to "#今日份自拍",
                2 to "#单身求关注",
                3 to "#摸鱼打卡",
                4 to "#魔兽世界",
                5 to "#黑神话：悟空"
            ),
            onContentChanged = { content.value = styledText(it.text, it.selection) },
            onAddMedia = remember { { mediaSourcePickerVisibility.value = true } },
            onDeleteMedia = { medias.removeAt(it) },
            onTopicSelected = { content.value = styledText(content.value.text + it.second + " ", TextRange(content.value.text.length + it.second.length + 1)) }
        )

        if (mediaSourcePickerVisibility.value) {
            TheBottomSheet(visibility = mediaSourcePickerVisibility) {
                // The chosen item's key (0 for camera, 1 for album) is passed as "from" to
                // `pickMedias`, then the sheet is hidden.
                SingleItemPicker(
                    modifier = Modifier.fillMaxWidth(),
                    list = listOf(PickerItem(0, "拍摄"), PickerItem(1, "相册")),
                    index = -1,
                    onDismiss = remember { { mediaSourcePickerVisibility.value = false } },
                    onSelected = { _, v -> pickMedias.run(Bundle().apply { putInt("from", v.key as Int) }); mediaSourcePickerVisibility.value = false }
                )
            }
        }
    }

}
