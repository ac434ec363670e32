/*
 * Draws two white cards with 8dp rounded corners for a profile screen. ProfileHorizontalNav is a
 * row of tappable entries, and each entry opens a web page in WebActivity with a title that
 * depends on the running package name. OtherFunctionsCard lays a list of FunctionItem entries out
 * in a grid and passes each tap back to the caller, so the caller decides what a tap does.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheStaticVerticalGrid
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.web.WebActivity

@Composable
fun ProfileHorizontalNav(modifier: Modifier = Modifier, loginInfo: LoginInfo) {
    // The context is read once during composition and captured by every click lambda below, so the
    // same context is used both for starting WebActivity and for the packageName checks.
    val context = LocalContext.current
    // SpaceAround gives each entry equal space around it, so when the crystal entry is hidden the
    // remaining two entries spread out over the full width.
    Row(
        modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 0.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // crystal entry: always shown when the withdraw feature is on, otherwise only for gender 1
        if (BuildConfig.FEATURE_MALE_WITHDRAW || loginInfo.gender == 1) {
            // The title passed to WebActivity is chosen by the same packageName test as the label
            // below, so the page title matches the label the user tapped.
            TouchableOpacity(onClick = {
                val crystalUrl =
                    "https://app-h5.example/h5/#/pages/crystal/crystal"
                WebActivity.Companion.start(
                    context,
                    crystalUrl,
                    if (context.packageName == "com.liaoxin.rchz") "收益" else "我的水晶"
                )
            }) {
                VerticalCompoundText(
                    icon = R.mipmap.ic_crystal,
                    margins = PaddingValues(0.dp, 8.dp)
                ) {
                    Text(
                        if (context.packageName == "com.liaoxin.rchz") "收益" else "我的水晶",
                        color = Color(0xFF333333),
                        fontSize = 15.sp
                    )
                }
            }
        }
        // The diamond entry has no condition and is shown for every user, whatever the gender or
        // build flag.
        TouchableOpacity(onClick = {
            val diamondUrl =
                "https://app-h5.example/h5/#/pages/diamond/diamond"
            WebActivity.Companion.start(
                context,
                diamondUrl,
                if (context.packageName == "com.liaoxin.rchz") "充值" else "充值钻石"
            )
        }) {
            VerticalCompoundText(
                icon = R.mipmap.ic_diamond,
                margins = PaddingValues(0.dp, 8.dp)
            ) {
                Text(
                    if (context.packageName == "com.liaoxin.rchz") "充值" else "充值钻石",
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )
            }
        }
        // The title passed here is fixed, while the label shown below depends on the package name.
        TouchableOpacity(onClick = {
            val inviteUrl =
                "https://app-h5.example/h5/#/pages/invite/invite"
            WebActivity.Companion.start(context, inviteUrl, "邀请有礼")
        }) {
            VerticalCompoundText(
                icon = R.mipmap.ic_profile_invite,
                margins = PaddingValues(0.dp, 8.dp)
            ) {
                Text(
                    if (context.packageName == "com.liaoxin.rchz") "小秘书" else "邀请有礼",
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )
            }
        }
    }
}
@Composable
fun OtherFunctionsCard(modifier: Modifier = Modifier, model: List<FunctionItem>, onItemClicked: (FunctionItem) -> Unit) {
    // The context is only used to read packageName when choosing the grid's column count.
    val context = LocalContext.current
    Column(
        modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp)
            ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "其他功能",
            color = Color(0xE6000000),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // The spacers above and below the divider separate the bold heading from the grid.
        VSpacer()
        Divider(
            color = Color(0xFFEEEEEE),
            thickness = 1.dp
        )
        VSpacer()
        // The column count depends on the running package: 3 columns under com.selvovel.nuanxin, 4
        // under any other package.
        TheStaticVerticalGrid(modifier= Modifier.fillMaxWidth(), columns = if (context.packageName == "com.selvovel.nuanxin") 3 else 4) {
            // Items are drawn in list order, and an empty model leaves only the heading and
            // divider in the card.
            model.forEach { item ->
                val itemOnClick: () -> Unit = remember(onItemClicked, item) { { onItemClicked(item) } }
                TouchableOpacity(onClick = itemOnClick) {
                    // FunctionItemIconContent(item) returns a composable, and the trailing () runs
                    // it right away inside the TouchableOpacity, so the whole icon content can be
                    // tapped.
                    FunctionItemIconContent(item)()
                }
            }
        }
    }
}
