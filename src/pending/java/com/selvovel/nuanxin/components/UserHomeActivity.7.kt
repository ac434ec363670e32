package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser

/**
 * The caller's modifier comes before the background and padding, so any padding it adds becomes an
 * outer margin around the white card.
 */
@Composable
internal fun UserSignature(modifier: Modifier = Modifier, user: SocialUser) {
    // 交友宣言
    Column(
        modifier = modifier.background(Color.White, RoundedCornerShape(8.dp)).padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "交友宣言",
            color = Color(0xFF1D2129),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        VSpacer()
        // Only a null declaration gets the fallback text; any other value is shown as given.
        Text(
            text = user.jiaoyouxuanyan ?: "非诚勿扰",
            color = Color(0x99000000),
            fontSize = 14.sp,
        )
    }
}

@Composable
internal fun UserDynamics(
    modifier: Modifier = Modifier,
    count: Int,
    list: List<Dynamic>,
    onTapDynamic: ((Dynamic) -> Unit)? = null,
    onViewMoreDynamics: (() -> Unit)? = null
) {
    // TA的动态
    Column(
        modifier = modifier.background(Color.White, RoundedCornerShape(8.dp)).padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The count is passed in separately from the list, so it can be larger than the three
        // items shown below.
        Text(
            text = "TA的动态(${count})",
            color = Color(0xFF1D2129),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        VSpacer()
        // With an empty list the row stays 70dp tall and blank, while the header still shows the
        // count.
        LazyRow(
            Modifier.fillMaxWidth().height(70.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Only the first three dynamics are shown in the row
            itemsIndexed(list.take(3)) { index, dynamic ->
                UserDynamicsItem(index, list.take(3), onTapDynamic, onViewMoreDynamics)
            }
        }
    }
}
