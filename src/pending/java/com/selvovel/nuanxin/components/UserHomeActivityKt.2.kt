package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheStaticVerticalGrid
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserReceivedGift
import com.selvovel.nuanxin.api.UserReceivedGiftList

@Composable
internal fun UserAuthInfo(modifier: Modifier = Modifier, user: SocialUser) {
    return Column(
        modifier = modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "认证",
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF1D2129),
        )
        VSpacer()
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The mobile badge is shown without any condition, so the row is never empty.
            VerticalCompoundText(imageSrc = R.mipmap.ic_user_info_mobile_auth) {
                Text("手机认证")
            }

            // The badge appears only when the flag is exactly 1. Any other value hides it, and the
            // row's SpaceAround spacing then spreads the remaining badges.
            if (user.is_shiming == 1) {
                VerticalCompoundText(imageSrc = R.mipmap.ic_user_info_id_auth) {
                    Text("实名认证")
                }
            }

            if (user.is_zhenren == 1) {
                VerticalCompoundText(imageSrc = R.mipmap.ic_user_info_real_auth) {
                    Text("真人认证")
                }
            }
        }
    }
}

@Composable
internal fun UserReceivedGifts(
    modifier: Modifier = Modifier,
    list: UserReceivedGiftList,
    onSendGift: (UserReceivedGift) -> Unit = {},
) {
    // CompositionLocal values can only be read during composition, so the dialog host is captured
    // here for use inside the click handler below.
    val dialog = LocalDialog.current
    return Column(
        modifier = modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "TA收到的礼物",
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF1D2129),
        )
        VSpacer(height = 12.dp)
        // There are four fixed columns. Each tile is 60dp wide regardless of the cell width.
        TheStaticVerticalGrid(
            Modifier.fillMaxWidth(),
            columnCount = 4,
            columnSpacing = 8.dp,
            rowSpacing = 8.dp,
        ) {
            // Entries may be null. A null entry still takes a grid cell, showing the placeholder
            // image, an empty name and "X0".
            for (gift in list.data) {
                TouchableOpacity(
                    onClick = {
                        gift?.let { g ->
                            dialog.push { id ->
                                SendGiftDialog(onSend = {
                                    dialog.pop(id)
                                    onSendGift(g)
                                })
                            }
                        }
                    },
                ) {
                    val bg = Color.DarkGray
                    Column(
                        Modifier
                            .width(60.dp)
                            .background(bg, shape = RoundedCornerShape(4.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(Modifier.height(8.dp))
                        // The placeholder is shown while loading and when loading fails.
                        AsyncImage(
                            modifier = Modifier
                                .width(30.dp)
                                .height(30.dp),
                            model = gift?.gift_icon_image,
                            contentDescription = null,
                            placeholder = painterResource(R.mipmap.placeholder),
                            error = painterResource(R.mipmap.placeholder),
                        )
                        Text(
                            gift?.gift_name ?: "",
                            fontSize = 10.sp, color = Color.White
                        )
                        Text(
                            "X" + (gift?.num ?: "0"),
                            fontSize = 10.sp, color = Color.White
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
