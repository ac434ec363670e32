/*
 * Shows a scrollable list of conversations, loaded asynchronously and narrowed to those with
 * system_type 1, so the user can pick one. The loader result is filtered once per new value, each
 * entry is drawn by RenderConversation, and a tap is reported through onChosenOne. The caller owns
 * the selection: it passes the current pick back as theChosenOne, and that row gets a check mark.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.conversations
import com.selvovel.nuanxin.composables.useAsyncListLoader

@Composable
fun V3PickContactActivityBody(
    modifier: Modifier = Modifier,
    theChosenOne: Conversation? = null,
    onChosenOne: (Conversation) -> Unit = {}
) {

    var convsLoader = useAsyncListLoader { conversations(1) }
    // Keyed on the loader's value, so the filter reruns only when a new result arrives. A null
    // result gives null here, which shows as an empty list below.
    val convs = remember(convsLoader.data.value) {
        convsLoader.data.value.result?.filter { it.system_type == 1 } // 只要人聊聊
    }


    Column(
        modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the list take the height left after NavigationBarHolder, which stays
        // below it.
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(convs ?: emptyList()) { conversation ->
                TouchableOpacity(onClick = { onChosenOne(conversation) }) {
                    // The row is marked with ==, so the equality that Conversation defines decides
                    // which row gets the check mark.
                    RenderConversation(
                        Modifier
                            .fillMaxWidth(),
                        conversation = conversation,
                        conversation == theChosenOne
                    )
                }

            }
        }

        NavigationBarHolder()
    }
}

@Composable
fun RenderConversation(
    modifier: Modifier = Modifier,
    conversation: Conversation,
    selected: Boolean = false
) {
    // The avatar paints its own gray circle through background with the same shape, so a circle
    // shows while the image loads or when avatar is empty.
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // 头像
        AsyncImage(
            model = conversation.avatar,
            "",
            modifier = Modifier
                .size(48.dp)
                .background(
                    Color.LightGray,
                    RoundedCornerShape(50)
                )
                .clip(RoundedCornerShape(50)),
            contentScale = ContentScale.Crop
        )
        // The weighted inner row fills the space between avatar and check mark, keeping the mark
        // at the far right.
        Row(
            Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null nickname shows as empty text.
            Text(
                conversation.nickname ?: "",
                color = Color(0xFF15161A),
                fontSize = 14.sp
            )
        }
        if (selected) MipmapImage(id = R.mipmap.v3_ic_checked_item)
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewRenderConversation() {
    // selected keeps its default of false, so the preview has no check mark.
    RenderConversation(
        Modifier
            .fillMaxWidth()
            .background(Color.White),
        Conversation(0, 0, 0, "饿尼玛", "", 0, null, 0f, 0, 1, 1, "您有新的外卖订单")
    )
}
