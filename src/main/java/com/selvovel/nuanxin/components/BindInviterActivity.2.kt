/*
 * Renders a form with a single-line text field for an id, then a divider and a horizontal row of
 * picked media thumbnails, each with its own delete button. An add tile follows the thumbnails.
 * All state stays with the caller: the text and the media list come in as parameters, and every
 * edit, add or delete goes back out through a callback.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.VSpacer

/**
 * The composable keeps no state of its own. The text only changes if the caller feeds the new
 * value from onContentChanged back into content. Likewise, medias only changes after the caller
 * acts on onAddMedia or onDeleteMedia.
 */
@Composable
fun BindInviterActivityBody(
    modifier: Modifier = Modifier,
    content: String,
    onContentChanged: (String)-> Unit = {},
    medias: List<Uri> = emptyList(),
    onAddMedia: (()-> Unit) = {},
    onDeleteMedia: ((Int)-> Unit) = {}
) {
    Column(modifier = modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
        TheTextField(
            Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth()
                .height(64.dp), content, "需要绑定人id", true,
            onValueChange = onContentChanged,
            placeholderColor = Color(0x66000000),
            maxLines = 1
        )
        Divider()
        VSpacer(32.dp)
        LazyRow(Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The index sent to onDeleteMedia is the item's position in medias at this
            // composition. For example, deleting the third thumbnail calls onDeleteMedia(2).
            itemsIndexed(medias) { index, uri->
                Box(Modifier.size(80.dp), Alignment.TopEnd){
                    // Crop fills the 80dp square without distortion, and the grey background sits
                    // behind the image.
                    AsyncImage(uri, "", Modifier.fillMaxSize().background(Color.LightGray), contentScale = ContentScale.Crop)
                    MipmapImage(R.mipmap.ic_delete_media, Modifier.align(Alignment.TopEnd).background(Color(0x99000000))){
                        onDeleteMedia(index)
                    }
                }
            }
            // The add tile shows only while fewer than four media exist. With three items the row
            // is three thumbnails plus the add tile; with four it is just the thumbnails.
            if(medias.size < 4){
                item{
                    MipmapImage(R.mipmap.btn_add, Modifier.size(80.dp),
                        onClick = onAddMedia)
                }
            }
        }

    }
}

@Preview
@Composable
fun PreviewBindInviterActivityBody(
) {
    val content = ""
    // Only content is passed, so medias defaults to empty and the row shows just the add tile.
    BindInviterActivityBody(Modifier.fillMaxSize().background(Color.White), content)
}
