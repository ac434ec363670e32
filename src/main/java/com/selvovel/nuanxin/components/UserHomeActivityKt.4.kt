/*
 * Builds two white, rounded-corner cards for a user's home screen, both with 16dp padding and
 * content stacked from the top-left. The first is an intimacy ranking: a tappable title image
 * above a horizontal row of avatars. The second is a gift wall: a clickable header above a
 * horizontal row of received gifts. Callers pass sizing through the modifier and navigation
 * through the callbacks.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserReceivedGiftList

/**
 * Each entry in model becomes one avatar, in list order. onViewRank defaults to doing nothing, so
 * the title can be tapped without any effect.
 */
@Composable
internal fun UserIntimacyRank(modifier: Modifier = Modifier, model: List<SocialUser>, onViewRank: () -> Unit = {}) {
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title image is the only tap target that triggers onViewRank; tapping the avatars
        // does not.
        TouchableOpacity(onClick = onViewRank) {
            // FillWidth stretches the image to the card's width and scales its height to keep the
            // aspect ratio.
            Image(
                painter = painterResource(R.mipmap.ic_intimacy_rank_title),//亲密值排行title图
                contentDescription = "",
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth()
            )
        }

        VSpacer(12.dp)
        LazyRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // No key is given, so items are tracked by position; reordering model recomposes the
            // shifted avatars.
            items(model) { user ->
                UserIntimacyItem(user)
            }
        }
    }
}

@Composable
internal fun V3UserGiftWall(modifier: Modifier = Modifier, model: UserReceivedGiftList, onViewGiftWall: () -> Unit) {
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because the click modifier sits on the whole row, both the title text and the arrow open
        // the gift wall.
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable { onViewGiftWall() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("礼物墙",fontWeight = FontWeight.Bold,color= Color(0xFF1D2129),fontSize = 14.sp)
            MipmapImage(R.mipmap.ic_arrow_right)
        }

        VSpacer(12.dp)
        LazyRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            // Renders one tile per entry of model.data with 9dp gaps, which is slightly wider than
            // the ranking row's 8dp.
            items(model.data) { gift ->
                V3RenderGift(model = gift)
            }
        }
    }
}

/**
 * One user of the intimacy ranking, shown by the avatar.
 */
@Composable
private fun UserIntimacyItem(user: SocialUser) {
    // A null avatar is passed on as an empty string, and the avatar is drawn at a fixed 44dp.
    Avatar(Modifier, user.avatar ?: "", 44.dp)
}

