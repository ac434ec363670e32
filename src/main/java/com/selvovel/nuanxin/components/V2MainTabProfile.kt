/*
 * Renders the profile tab: a fixed header image sits behind a vertically scrolling column that
 * shows the user header, four relation counters, a row of image shortcuts, optional top and bottom
 * banners, and two function cards. Everything it shows about the user comes from the loginInfo
 * argument. The screen only asks for fresh user info once and hands the result to
 * onLoginInfoRefreshed, so the caller must pass an updated LoginInfo back in before the header and
 * counters can change. The two cards build their item lists in their own effects and share
 * FunctionsCard for layout and click dispatch, each click calling the item's callback with the
 * current context.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.NoData
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.TheStaticVerticalGrid
import com.selvovel.nuanxin.R
import androidx.compose.ui.tooling.preview.Preview
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getUserInfo
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.ensure
import com.selvovel.nuanxin.web.WebActivity

/**
 * Both banner lists default to empty, in which case their blocks and leading spacers are skipped
 * entirely.
 */
@Composable
fun V2MainTabProfile(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
    topBanners: List<BannerItem> = listOf(),
    bottomBanners: List<BannerItem> = listOf(),
    onLoginInfoRefreshed: (LoginInfo?) -> Unit = {},
) {
    // Read once per composition and used by every click handler below to launch activities or web
    // pages.
    val context = LocalContext.current

    // The constant key means the effect starts once when the composable enters composition and is
    // not restarted by recomposition, even when loginInfo changes; it starts again only if the tab
    // leaves and re-enters composition.
    LaunchedEffect(key1 = "") {
        // A failed request becomes null through getOrNull, so the callback receives either fresh
        // info or null and must handle both.
        Coroutines.io { onLoginInfoRefreshed(getUserInfo().getOrNull()) }
    }

    // Children of the Box stack in order, so the header image is painted first and the scrolling
    // column is drawn over it.
    Box(
        modifier = modifier.background(Color(0xFFF7F8FA)), contentAlignment = Alignment.TopStart
    ) {
        // Sits outside the scrolling column, so it stays in place while content scrolls over it.
        // Its height follows the width: on a 360dp wide screen it is about 360 / 0.8957836 ≈ 402dp
        // tall.
        MipmapImage(
            id = R.mipmap.v2_bg_list_header2, modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8957836f),
            contentScale = ContentScale.FillWidth
        )
        // fillMaxSize plus verticalScroll lets content run past the screen; inside it, children
        // get an unbounded height, which matters for the fill fractions further down.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StatusBarHolder()
            VSpacer()

            // The whole header is one tap target that opens the profile editor.
            TouchableOpacity(
                onClick = {
                    ProfileEditorActivity.forward(context)
                }
            ) {
                V2ProfileHeader(
                    modifier = Modifier.fillMaxWidth(),
                    info = loginInfo
                )
            }

            VSpacer(12.dp)
            // SpaceAround gives each of the four counters equal space on both sides within the
            // 16dp side padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each counter passes its own list key to RelatedUsersActivity; the four handlers
                // differ only in that string.
                TouchableOpacity(
                    onClick = {
                        RelatedUsersActivity.forward(context, "like_me")
                    }
                ) {
                    // The elvis covers both a null user_center_info and a null count, so a missing
                    // value shows as 0 rather than the text null.
                    V2VerticalKVText(
                        key = "谁喜欢我",
                        value = (loginInfo.user_center_info?.shuixihuanwo ?: 0).toString()
                    )
                }
                TouchableOpacity(
                    onClick = {
                        RelatedUsersActivity.forward(context, "i_like")
                    }
                ) {
                    V2VerticalKVText(
                        key = "我喜欢的",
                        value = (loginInfo.user_center_info?.woxihuande ?: 0).toString()
                    )
                }
                TouchableOpacity(
                    onClick = {
                        RelatedUsersActivity.forward(context, "flirted")
                    }
                ) {
                    V2VerticalKVText(
                        key = "搭讪", value = (loginInfo.user_center_info?.wodashande ?: 0).toString()
                    )
                }
                TouchableOpacity(
                    onClick = {
                        RelatedUsersActivity.forward(context, "focusing")
                    }
                ) {
                    V2VerticalKVText(
                        key = "关注",
                        value = (loginInfo.user_center_info?.woguanzhude ?: 0).toString()
                    )
                }
            }

            VSpacer(24.dp)
            // Row measures its unweighted children one after another, each against the width still
            // free. With a 328dp inner width, the guard image gets about 0.27 × 328 ≈ 88.6dp and
            // is about 88.6 / 0.84592146 ≈ 104.7dp tall; the family image's 0.39 applies to what
            // is left, and the column takes the rest.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both this image and the family image open the NoData screen; they share one
                // aspect ratio, so their heights scale with their different widths.
                MipmapImage(id = R.mipmap.ic_guard, modifier = Modifier
                    .fillMaxWidth(0.27f)
                    .aspectRatio(0.84592146f),
                    onClick = {
                        NoData.forward(context)
                    })
                MipmapImage(id = R.mipmap.ic_family, modifier = Modifier
                    .fillMaxWidth(0.39f)
                    .aspectRatio(0.84592146f),
                    onClick = {
                        NoData.forward(context)
                    })

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Under the scroll the height bound is unbounded, so fillMaxHeight(0.5f) has
                    // no effect and aspectRatio sets the height from the column width: a tile
                    // 120dp wide becomes 120 × 140 / 410 ≈ 41dp tall.
                    MipmapImage(id = R.mipmap.ic_profits,
                        modifier = Modifier
                            .fillMaxHeight(0.5f)
                            .aspectRatio(410f / 140f),
                        onClick = {
                            WebActivity.start(
                                context,
                                "https://web.example/h5/#/pages/crystal/crystal",
                                "我的收益"
                            )
                        })
                    // fillMaxHeight(1f) is likewise ignored, so both tiles end up the same size,
                    // stacked with 8dp between them.
                    MipmapImage(id = R.mipmap.ic_charge,
                        modifier = Modifier
                            .fillMaxHeight(1f)
                            .aspectRatio(410f / 140f),
                        onClick = {
                            WebActivity.start(
                                context,
                                "https://web.example/h5/#/pages/diamond/diamond",
                                "钻石充值"
                            )
                        })
                }
            }
            // The spacer lives inside the check, so no gap is left when there are no banners.
            if (topBanners.isNotEmpty()) {
                VSpacer(16.dp)
                // Height is width / 2.5597014; for example, 328dp wide gives about 128dp.
                TheBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth()
                        .aspectRatio(2.5597014f),
                    list = topBanners,
                    onItemClick = { bannerItem ->
                        when (bannerItem.go_type) {
                            // Only go_type 2 opens a web page; any other value falls through the
                            // when and the tap does nothing. A null title becomes an empty string.
                            2 -> {
                                WebActivity.start(context, bannerItem.url, bannerItem.title ?: "")
                            }
                        }
                    }
                )
            }
            VSpacer(16.dp)
            // The two cards manage their own item lists and do not read loginInfo.
            CommonFunctionsCard(
                Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth())
            VSpacer(16.dp)
            MoreFunctionsCard(
                Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth())
            // Same rules as the top banner: shown only when non-empty, and only go_type 2 reacts
            // to taps.
            if (bottomBanners.isNotEmpty()) {
                VSpacer(16.dp)
                TheBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth()
                        .aspectRatio(2.5597014f),
                    list = bottomBanners,
                    onItemClick = { bannerItem ->
                        when (bannerItem.go_type) {
                            2 -> {
                                WebActivity.start(context, bannerItem.url, bannerItem.title ?: "")
                            }
                        }
                    }
                )
            }
            VSpacer(16.dp)
        }
    }
}

/**
 * Lays out avatar, nickname and ID in a row; the text column has weight 1, so long text uses the
 * remaining width instead of pushing the avatar aside.
 */
@Composable
private fun V2ProfileHeader(modifier: Modifier = Modifier, info: LoginInfo) {
    Row(
        modifier = modifier
            .padding(horizontal = 38.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // RoundedCornerShape(50) is in percent, so the 81dp square becomes a circle; clip comes
        // before background, so the gray fill shown while no image is drawn is round too.
        AsyncImage(
            model = info.avatar,
            contentDescription = "",
            modifier = Modifier
                .size(81.dp)
                .clip(RoundedCornerShape(50))
                .background(Color.LightGray),
            contentScale = ContentScale.Crop
        )
        HSpacer(12.dp)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = ensure(info.nickname, "10086"),
                color = Color.White,
                fontSize = 16.sp

            )
            val idStr = info.id.toString()
            // Label and value share the same font size and lineHeight, so with Top alignment they
            // sit on one line and only the color sets them apart.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "ID: ",
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 14.sp
                )
                Text(
                    text = idStr,
                    color = Color.LightGray,
                    fontSize = 14.sp,
                    lineHeight = 14.sp
                )
            }
        }
    }
}

/**
 * A fixed 52dp cell: the key text sits at the bottom, and the value box with weight 1 takes the
 * remaining height and centers the number in it, so counters with different digit counts stay
 * level across the row.
 */
@Composable
private fun V2VerticalKVText(modifier: Modifier = Modifier, key: String, value: String) {

    Column(
        modifier = modifier.height(52.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = value,
                color = Color.White,
                fontSize = 20.sp,
                lineHeight = 20.sp
            )
        }
        Text(
            text = key,
            color = Color(0xFFFBF9FF),
            fontSize = 12.sp,
            lineHeight = 12.sp
        )
    }
}

/**
 * Shared layout for both function cards: a white rounded panel with a title and a four-column
 * grid. It holds no state and reports taps through onItemClicked.
 */
@Composable
private fun FunctionsCard(
    modifier: Modifier = Modifier,
    cardTitle: String,
    model: List<FunctionItem>,
    onItemClicked: (FunctionItem) -> Unit
) {
    // The shaped background is applied before padding, so the 16dp inset lies inside the white
    // area.
    Column(
        modifier = modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = cardTitle,
            color = Color(0xE6000000),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        VSpacer(16.dp)
        // columns sets four items per row; any count works, the last row is simply partial.
        TheStaticVerticalGrid(
            modifier = Modifier.fillMaxWidth(),
            columns = 4
        ) {
            // Each item becomes its own tap target; FunctionItemIconContent(item) returns content
            // that is invoked at once.
            model.forEach { item ->
                TouchableOpacity(
                    onClick = {
                        onItemClicked(item)
                    }
                ) {
                    FunctionItemIconContent(item)()
                }
            }
        }
    }
}

/**
 * Starts with an empty list, so the first frame shows an empty grid; the effect then fills four
 * entries and the state change recomposes the card.
 */
@Composable
private fun CommonFunctionsCard(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val model = remember {
        mutableStateOf(listOf<FunctionItem>())
    }
    // The constant key builds the list once per entry into composition, not on each recomposition.
    LaunchedEffect(key1 = "") {
        val items: MutableList<FunctionItem> = mutableListOf()
        items.add(FunctionItem(R.mipmap.v2_ic_invite, "邀请有奖", CommonFunctionsCardInviteAction))
        // Task center needs the composition's context at build time.
        items.add(FunctionItem(R.mipmap.ic_task_center, "任务中心", CommonFunctionsCardForwardAction(context)))
        items.add(FunctionItem(R.mipmap.ic_guizu, "贵族", CommonFunctionsCardVipAction))
        items.add(FunctionItem(R.mipmap.ic_zuojia, "座驾", CommonFunctionsCardZodiacAction))
        model.value = items
    }
    // callback may be null, in which case the tap is ignored; otherwise it receives the current
    // context.
    FunctionsCard(modifier, "常用服务", model.value) {
        it.callback?.invoke(context)
    }
}

/**
 * Same pattern as CommonFunctionsCard, with six entries under its own title.
 */
@Composable
private fun MoreFunctionsCard(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val model = remember {
        mutableStateOf(listOf<FunctionItem>())
    }
    LaunchedEffect(key1 = "") {
        val items: MutableList<FunctionItem> = mutableListOf()
        items.add(FunctionItem(R.mipmap.ic_my_dynamics, "我的动态", MoreFunctionsCardMyDynamicsAction))
        items.add(FunctionItem(R.mipmap.ic_who_saw_me, "谁看过我", MoreFunctionsCardRelatedUsersAction))
        items.add(FunctionItem(R.mipmap.ic_my_auth, "我的认证", MoreFunctionsCardAuthAction))
        // Online service takes the composition's context, like the task center entry.
        items.add(FunctionItem(R.mipmap.ic_cs, "在线客服", MoreFunctionsCardChatServiceAction(context)))
        items.add(
            FunctionItem(
                R.mipmap.v2_ic_beauty_settings,
                "美颜设置",
                MoreFunctionsCardBeautyAction
            )
        )
        items.add(FunctionItem(R.mipmap.ic_settings, "设置", MoreFunctionsCardSettingsAction))
        // Assigning a new list, rather than changing the old one, is what the state notices and
        // what recomposes the grid.
        model.value = items
    }
    FunctionsCard(modifier, "更多", model.value) {
        it.callback?.invoke(context)
    }
}

/**
 * Preview with a minimal LoginInfo: banners default to empty, so both banner blocks are skipped,
 * and the default onLoginInfoRefreshed discards any refresh result.
 */
@Preview
@Composable
fun PreviewV2MainTabProfile() {
    V2MainTabProfile(
        modifier = Modifier.fillMaxSize(),
        loginInfo = LoginInfo(
            token = "",
            id = 10086,
            nickname = "10086"
        )
    )
}
