/*
 * Renders a scrollable list of reserved-call entries as white rounded cards, each with an avatar,
 * name, datetime and a pill-shaped callback button, plus a small badge over the card's top-left
 * corner. The public overload reads the loader's current result and hands it to the private list
 * composable, which emits one full-width card per entry. The preview feeds the list overload
 * directly with sample entries.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.api.ReservedCall
import com.selvovel.nuanxin.composables.AsyncListLoader

@Composable
fun V3ReservedCalls(
    modifier: Modifier = Modifier,
    loader: AsyncListLoader<ReservedCall>
) {
    // A null result becomes an empty list, so the column shows zero cards instead of failing.
    V3ReservedCalls(
        modifier = modifier,
        list = loader.data.value.result ?: emptyList()
    )
}

@Composable
private fun V3ReservedCalls(
    modifier: Modifier = Modifier,
    list: List<ReservedCall>
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No key is given, so items are identified by position; each card fills the width left
        // after the 16dp content padding.
        items(list) { item ->
            V3ReservedCallCard(
                Modifier.fillMaxWidth(),
                item
            )
        }
    }
}

@Composable
private fun V3ReservedCallCard(
    modifier: Modifier = Modifier,
    item: ReservedCall
) {
    // The badge Text comes after the Row, so the Box draws it on top, at its default top-start
    // position; its 10dp topStart corner matches the card's corner radius.
    Box {
        Row(
            modifier = modifier
                .background(Color.White, RoundedCornerShape(10.dp))
                .padding(start = 18.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(avatar = item.avatar, size = 48.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = item.name, color = Color(0xE6000000), fontSize = 14.sp)
                Text(text = item.datetime, color = Color(0x66000000), fontSize = 12.sp)
            }
            // RoundedCornerShape(50) means 50 percent, so the 30dp-high button gets fully rounded
            // ends.
            TheButton(Modifier.size(98.dp, 30.dp)
                .background(Color(0xFFE86BFC), RoundedCornerShape(50))) {
                Text(text = "回拨", color = Color.White, fontSize = 12.sp)
            }
        }
        // A lineHeight of 16sp matches the badge's 16dp height, keeping its single line of text
        // vertically centred.
        Text(text = "主播", modifier = Modifier.size(35.dp, 16.dp)
            .background(Color(0xFFE86BFC), RoundedCornerShape(topStart = 10.dp))
        , color = Color.White, fontSize = 9.sp, lineHeight = 16.sp, textAlign = TextAlign.Center)
    }
}

//region preview

@Composable
@Preview
private fun PreviewV3ReservedCalls() {
    // Ten identical entries with an empty avatar value.
    val list = (1..10).map { ReservedCall(1L, "", "Abc", 1, "2020-12-12 20:20") }
    V3ReservedCalls(modifier = Modifier.fillMaxSize(), list = list)
}

//endregion
