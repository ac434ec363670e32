/*
 * Renders the body of a post-composing form: a text field, a character counter, a horizontal strip
 * of picked media thumbnails with delete badges and an add tile, a topic header and a row of
 * tappable topic chips. The composable keeps no state of its own. The caller owns the text, media
 * list and topics, and gets every edit back through the callbacks, so each change has to come back
 * in as new parameters before the screen updates. Thumbnails load through Coil with video frame
 * decoding enabled, and the preview feeds in sample data.
 */
package com.selvovel.nuanxin.components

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder

import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer

@Composable
fun CreateDynamicActivityBody(
    modifier: Modifier=Modifier,
    content: TextFieldValue,
    medias: List<LocalMedia> = emptyList(),
    topics: List<Pair<Int, String>> = emptyList(),
    onContentChanged: (TextFieldValue) -> Unit = {},
    maxImageCount: Int = 3,
    onAddMedia: () -> Unit={},
    onDeleteMedia: (Int) -> Unit={},
    onTopicSelected: (Pair<Int, String>) -> Unit={}
) {
    // The context is read once here in composable scope and reused by every media tile's image
    // loader builder.
    val context = LocalContext.current
    Column(modifier = modifier
        .background(Color.White)
        .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        // The field is fully controlled: typed text only appears once the caller passes the
        // updated value back in as content.
        TheTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            value = content,
            onValueChange = onContentChanged,
            placeholder = "请输入内容",
            placeholderColor = Color(0x66000000),
        )
        VSpacer()
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            // The limit expression always evaluates to 500, so a 12-character draft shows
            // "12/500". The count uses content.text.length, so it counts UTF-16 chars rather than
            // visible glyphs.
            Text(
                text = "${content.text.length}/${999999.coerceAtMost(500)}",
                color = Color(0x66000000),
                fontSize = 12.sp
            )
        }
        VSpacer()
        LazyRow(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(
                8.dp
            )
        ) {
            // Each tile is 80dp square. It stacks the thumbnail, an optional centred play icon and
            // a delete badge in the top-right corner.
            itemsIndexed(medias) { index,localMedia ->
                Box(
                    modifier = Modifier.size(80.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // Without keys, each item slot builds its own loader once and keeps it across
                    // recompositions. Adding VideoFrameDecoder lets Coil decode a still frame from
                    // a video file, so video items get a thumbnail instead of failing to decode.
                    val imageLoader=remember {
                        ImageLoader.Builder(context)
                            .components {
                                add(VideoFrameDecoder.Factory())
                            }
                            .build()
                    }
                    // Crop scaling fills the square tile. The grey background shows while loading
                    // or when the path cannot be decoded.
                    AsyncImage(model = localMedia.availablePath,
                        contentDescription = "",
                        imageLoader = imageLoader,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.LightGray),contentScale = ContentScale.Crop)
                    // The play overlay appears only for items whose mime type begins with "video",
                    // so images get no overlay.
                    if (localMedia.mimeType.startsWith("video")) {
                        MipmapImage(id = R.mipmap.ic_video_play, modifier = Modifier.align(Alignment.Center))
                    }
                    // The remembered lambda is keyed on the callback and the index, so it is
                    // rebuilt when a deletion shifts positions. The caller receives a list
                    // position, not the media object, and must remove by index from the same list
                    // it passed in.
                    MipmapImage(id = R.mipmap.ic_delete_media, modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color(0x99000000)),onClick=remember(onDeleteMedia,index){
                        { -> onDeleteMedia(index) }
                    })      //删除
                }
            }
            // The add tile shows only while there are fewer items than the cap. With the default
            // of 3, two picked items still show it and three hide it.
            if(medias.size<maxImageCount){
                item {
                    MipmapImage(id = R.mipmap.btn_add, modifier = Modifier.size(80.dp),onClick=onAddMedia)
                }
            }
        }
        VSpacer(height = 32.dp)     //话题标签
        // The header row has no click handler, so tapping it does nothing here. Topics are chosen
        // only through the chips below.
        Row(verticalAlignment = Alignment.CenterVertically,horizontalArrangement = Arrangement.Start) {
            MipmapImage(id = R.mipmap.ic_topic)
            HSpacer()
            Text(text = "添加话题", color = Color(0xE6000000), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            RSpring()
            MipmapImage(id = R.mipmap.ic_arrow_right2)
        }
        VSpacer(height = 16.dp)
        LazyRow(modifier= Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            items(topics) {
                // Keyed on the callback and the pair, so each chip keeps a stable click lambda
                // until its topic or the handler changes. The whole (id, label) pair is passed
                // back.
                TouchableOpacity(onClick=remember(onTopicSelected,it){
                    {-> onTopicSelected(it) }
                }) {
                    Text(
                        text = it.second, modifier = Modifier
                            .background(Color(0xFFF7F8FA), RoundedCornerShape(50))
                            .padding(horizontal = 8.dp, vertical = 2.dp), color = Color(0xE6000000), fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
@Preview
@Composable
fun PreviewCreateDynamicActivityBody(){
    // The preview uses one remote image wrapped as LocalMedia and five topics, so the add tile and
    // a scrolling chip row both appear.
    CreateDynamicActivityBody(modifier=Modifier.fillMaxSize(),content= TextFieldValue(text = "这个内容了不起!"),medias= listOf(
        LocalMedia.generateHttpAsLocalMedia("https://n.sinaimg.cn/sinakd10111/572/w640h732/20200808/ae89-ixkvvue1874288.jpg")),
        topics=listOf(
            1 to "#今日份自拍", 2 to "#单身求关注", 3 to "#摸鱼打卡", 4 to "#魔兽世界", 5 to "#黑神话：悟空"))
}
