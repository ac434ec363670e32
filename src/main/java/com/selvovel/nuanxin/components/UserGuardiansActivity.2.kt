/*
 * Shows guardians as a ranked list in two white cards: the first three entries with medal icons,
 * then the rest numbered from 4. Each row opens that guardian's user home page on tap. The list is
 * split once per model and reused across recompositions. A preview builds twenty sample guardians.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Guardian
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserAttr

@Composable
fun UserGuardiansActivityBody(modifier: Modifier = Modifier, model: List<Guardian>) {
    val context = LocalContext.current
    // Keyed on model, so the split is redone only when a different list arrives; with fewer than
    // three entries, guns is empty and only the spacer follows.
    val top3 = remember(model) { model.take(3) }
    val guns = remember(model) { model.drop(3) }

    LazyColumn(modifier, contentPadding = PaddingValues(16.dp)) {
        itemsIndexed(top3) { index, item ->
            TouchableOpacity(onClick = {
                UserHomeActivity.forward(context, item.shouhu_user_id)
            }) {
                // Rounds the top of the first row and the bottom of the last so the group reads as
                // one card; index 0 is checked first, so a group of one row gets only its top
                // corners rounded.
                val topShape = when (index) {
                    0 -> RoundedCornerShape(16.dp, 16.dp)
                    top3.size - 1 -> RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                    else -> RoundedCornerShape(0.dp)
                }
                // Ranks here are 1 to 3, matching the medal branch in RenderListItem.
                RenderListItem(Modifier
                    .fillMaxWidth()
                    .background(Color.White, topShape)
                    .padding(8.dp),
                    item,
                    index + 1)
            }
        }
        item { Spacer(Modifier.height(16.dp)) }
        // Rows after the top three form a second card with the same corner rules, sized by guns
        // rather than top3.
        itemsIndexed(guns) { index, item ->
            TouchableOpacity(onClick = {
                UserHomeActivity.forward(context, item.shouhu_user_id)
            }) {
                val topShape = when (index) {
                    0 -> RoundedCornerShape(16.dp, 16.dp)
                    guns.size - 1 -> RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                    else -> RoundedCornerShape(0.dp)
                }
                // Adding 4 continues the numbering after the top three, so guns index 0 shows rank
                // 4 and index 16 shows rank 20.
                RenderListItem(Modifier
                    .fillMaxWidth()
                    .background(Color.White, topShape)
                    .padding(8.dp),
                    item,
                    index + 4)
            }
        }
    }
}

/**
 * Lays out one guardian row: rank marker, avatar, name, flexible space, then the guardian's num
 * beside a thumb icon.
 */
@Composable
fun RenderListItem(modifier: Modifier = Modifier,
                   model: Guardian,
                   rank: Int) {

    Row(modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // Ranks 1 to 3 get a medal image, and higher ranks get plain grey text in a 28 dp box; a
        // rank of 0 or below draws nothing, since the when has no matching branch.
        if (rank < 4) {
            when (rank) {
                1 -> MipmapImage(R.mipmap.v3_ic_rank_1)
                2 -> MipmapImage(R.mipmap.v3_ic_rank_2)
                3 -> MipmapImage(R.mipmap.v3_ic_rank_3)
            }
        } else Box(Modifier.size(28.dp), contentAlignment = Alignment.Center) {
            Text(rank.toString(), color = Color(0xFFBAC3CF), fontSize = 17.sp)
        }

        // A missing to_user_info yields an empty avatar URL and a placeholder SocialUser(0) for
        // the name, so the row still renders.
        Avatar(Modifier, model.to_user_info?.avatar ?: "", 40.dp)
        V3PrettyName(fontSize = 14.sp, color = Color(0xFF434343), user = (model.to_user_info ?: SocialUser(0)))
        RSpring()

        HorizontalCompoundText(Modifier, R.mipmap.v3_ic_thumb) {
            Text(model.num.toString(), color = Color.Black, fontSize = 14.sp)
        }
        HSpacer(4.dp)
    }
}

@Preview
@Composable
private fun PreviewGuardiansActivityBody() {
    UserGuardiansActivityBody(Modifier.fillMaxSize(), (1..20).map {
        // Only the first sample user gets a vip_yanse attribute, so the preview shows both the
        // styled and the plain name.
        val item = Guardian(it, it, it, 1000 - it, SocialUser(it, "User${it}", userziduan = if (it != 1) emptyList() else listOf(UserAttr("vip_yanse", "#ffff0000"))))
        item
    })
}
