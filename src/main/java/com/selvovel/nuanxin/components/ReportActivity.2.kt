/*
 * Builds a report form in Compose: a description field with a character counter, a horizontal
 * strip of evidence images with a delete icon on each plus an add tile, a hint line, and a submit
 * button. The caller owns the image list. This body only shows `medias` and reports add and delete
 * requests through callbacks. The description text lives in local state and is handed to
 * `onSubmit` when the button is pressed.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.VSpacer

@Composable
fun ReportActivityBody(
    modifier: Modifier = Modifier,
    medias: List<Uri> = listOf(),
    onAddMedia: () -> Unit = {},
    onDeleteMedia: (Int) -> Unit = {},
    onSubmit: (content: String) -> Unit = {}
) {

    // One limit serves two places: it caps the text the field displays and it is the denominator
    // of the counter.
    val maxCount = 500

    // `remember` keeps the typed text across recompositions, and it starts empty, so the counter
    // first reads 0/500.
    var content by remember {
        mutableStateOf("")
    }

    Column(modifier = modifier.fillMaxSize()) {
        // The field is given at most the first `maxCount` characters of `content`, while
        // `onValueChange` stores the incoming value without trimming it.
        TheTextField(
            Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(96.dp)
                .padding(vertical = 8.dp),
            content.take(maxCount),
            "请简单描述下对方的违规行为",
            placeholderColor = Color(0x66000000),
            alignment = Alignment.TopStart,
            maxLines = Int.MAX_VALUE,
            onValueChange = { content = it },
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The counter is built from the stored `content.length`.
            Text(
                "${content.length}/$maxCount",
                fontSize = 12.sp,
                color = Color(0x66000000)
            )
        }
        VSpacer()
        Divider()
        VSpacer(16.dp)
        // The red asterisk marks the evidence as required only on screen. The submit click below
        // does not check `medias`.
        Text(
            buildAnnotatedString {
                withStyle(
                    SpanStyle(color = Color.Red)
                ) {
                    append("* ")
                }
                append("请提供对方违规证据截图")
            },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            fontSize = 16.sp,
            color = Color(0xFF1D2129)

        )
        LazyRow(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // `index` is the item's position in `medias`. The caller must remove exactly that
            // entry so the remaining indices stay in line with the images shown.
            itemsIndexed(medias) { index, item ->
                Box(Modifier.size(80.dp), contentAlignment = Alignment.TopEnd) {
                    AsyncImage(
                        model = item, contentDescription = "", modifier = Modifier
                            .fillMaxSize()
                            .background(Color.LightGray),
                        contentScale = ContentScale.Crop
                    )
                    // The delete icon is declared after the image, so it is drawn on top of it in
                    // the top-end corner.
                    MipmapImage(id = R.mipmap.ic_delete_media,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                Color(0x99000000)
                            ),
                        onClick = { onDeleteMedia(index) })
                }
            }
            // The add tile shows only while there are fewer than four images. With 3 images it
            // appears; with 4 it disappears. This hides the button but does not cap the list,
            // because the caller decides what goes into `medias`.
            if (medias.size < 4) {
                item {
                    MipmapImage(id = R.mipmap.btn_add,
                        modifier = Modifier.size(80.dp),
                        onClick = onAddMedia
                    )
                }
            }
        }
        Text(
            "请确保照片不得有遮挡，保持字迹清晰，若举报内容涉及第三方平台，请提供对方要求添加外部联系方式的聊天截图",
            modifier = Modifier
                .padding(16.dp),
            fontSize = 12.sp,
            color = Color(0xFF8E8E8E)
        )

        CSpring()

        // The button passes the current text as it is, with no check for an empty description.
        ThePrimaryTextButton(
            modifier = Modifier.padding(16.dp),
            text = "提交反馈",
            onClick = { onSubmit(content) })

    }
}

/**
 * The preview relies on the default empty `medias`, so the strip shows only the add tile.
 */
@Preview
@Composable
fun PreviewReportActivityBody() {
    ReportActivityBody(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    )
}
