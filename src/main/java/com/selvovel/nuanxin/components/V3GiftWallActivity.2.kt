/*
 * Shows a user's received gifts as a three-column grid of tiles, with NavigationBarHolder placed
 * below the grid. V3GiftWallActivityBody gives useAsyncListLoader a lambda that fetches
 * userReceivedGifts(userId) through map { it.data }, then reads the loader's current result to
 * fill the grid. V3RenderGift draws each entry as a rounded tile with icon, name and count badge.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.api.UserReceivedGift
import com.selvovel.nuanxin.api.userReceivedGifts
import com.selvovel.nuanxin.composables.useAsyncListLoader

@Composable
fun V3GiftWallActivityBody(modifier: Modifier = Modifier, userId: Int) {

    /**
     * 收到的礼物列表
     */
    val listLoader = useAsyncListLoader { userReceivedGifts(userId).map { it.data } }

    // The grid gets weight(1f), so it takes the height the Column has left after
    // NavigationBarHolder, which keeps that holder below the grid.
    Column(modifier = modifier) {
        /// 渲染礼物列表
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {

            // While the loader's result is null, the grid gets an empty list and shows no tiles.
            items(
                listLoader.data.value.result ?: emptyList(),
            ) { item ->
                V3RenderGift(model = item)
            }
        }


        NavigationBarHolder()
    }


}

@Composable
fun V3RenderGift(modifier: Modifier = Modifier, model: UserReceivedGift) {
    // The caller's modifier comes first, then a light grey background with 7.dp rounded corners.
    Box(
        modifier = modifier.background(
            Color(0xFFF6F7FB),
            shape = RoundedCornerShape(7.dp),
        )
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AsyncImage(
                model = model.gift_icon_image,
                contentDescription = "",
                modifier = Modifier.size(52.dp),
            )
            Text(
                text = model.gift_name,
                fontSize = 11.sp,
                color = Color.Black,
            )

        }
        // Drawn after the Column inside the Box, so the badge sits on top of the tile at its
        // top-right corner, 4.dp from the edge; a num of 3 shows as x3.
        Text(
            text = "x${model.num}",
            fontSize = 9.sp,
            color = Color.Black,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 4.dp),
        )
    }
}
