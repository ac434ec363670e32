/*
 * Builds the profile tab screen in Jetpack Compose: a fixed header image sits behind a scrolling
 * column holding the user header, follow counts, a wallet row, optional banners and two function
 * cards. V3MainTabProfile takes everything it shows from the LoginInfo it is given. Once on entry
 * it asks getUserInfo for a fresh copy and hands it back through onLoginInfoRefreshed, so the
 * caller can recompose with the new data. The screen keeps no state of its own: the call switches
 * only report the requested value upward, and most rows navigate by starting an activity or a web
 * page with the local Context. The helper composables below take the same LoginInfo and split the
 * wallet and more-functions cards into rows.
 */
package com.selvovel.nuanxin.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getUserInfo
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.useUserDecorations
import com.selvovel.nuanxin.web.WebActivity

import kotlin.math.roundToInt

/** 其他功能区的功能项 */
private fun buildFunctions(): List<FunctionItem> = listOf(
    FunctionItem(R.mipmap.selvinor_ic_invite, "邀请有礼", V3MainTabProfileInvite),
    FunctionItem(R.mipmap.profile_function_3, "我的等级", V3MainTabProfileGrade),
    FunctionItem(R.mipmap.profile_function_4, "我的认证", V3MainTabProfileAuth),
    FunctionItem(R.mipmap.profile_function_10, "通话记录", V3MainTabProfileCallRecord),
    FunctionItem(R.mipmap.profile_function_5, "我的动态", V3MainTabProfileMyDynamics),
    FunctionItem(R.mipmap.profile_function_6, "美颜设置", V3MainTabProfileBeautySettings),
    FunctionItem(R.mipmap.profile_function_7, "反馈意见", V3MainTabProfileFeedback),
    FunctionItem(R.mipmap.profile_function_8, "帮助中心", V3MainTabProfileHelpCenter),
)

/**
 * Every value shown comes from loginInfo and the two banner lists, so a refresh is only seen if
 * the caller stores the LoginInfo passed to onLoginInfoRefreshed and passes it back in. Empty
 * banner lists, the default, hide both banner rows and their spacing.
 */
@Composable
fun V3MainTabProfile(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
    topBanners: List<BannerItem> = emptyList(),
    bottomBanners: List<BannerItem> = emptyList(),
    onLoginInfoRefreshed: (LoginInfo) -> Unit = {},
    onToggleVideoCall: (Boolean) -> Unit = {},
    onToggleVoiceCall: (Boolean) -> Unit = {},
) {
    val ctx = LocalContext.current

    // Rebuilt on every recomposition; the list is fixed, so nothing is remembered.
    val functions = buildFunctions()

    // The decorations are looked up by user id and are only passed on to ProfileHeader.
    val userDecorations = useUserDecorations(loginInfo.id)

    /* 从api获取最新数据 */
    LaunchedEffect("") {
        // The constant key starts the effect once, when this composable enters the composition,
        // not on each recomposition. A failed fetch gives null from getOrNull, the callback is
        // skipped, and the current loginInfo stays on screen.
        Coroutines.io {
            getUserInfo().getOrNull()?.let { onLoginInfoRefreshed(it) }
        }
    }

    // A Box draws its children in order, so the header image is drawn first and the scrolling
    // column paints over it.
    Box(
        modifier = modifier.background(Color(0xFFF7F8FA)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is loaded as an android.resource URI built from the app's package name. Its
        // height follows its width at a ratio of 708 to 750, so a 360dp wide screen gives a header
        // about 340dp tall.
        AsyncImage(
            model = "android.resource://${ctx.packageName}/mipmap/bg_list_header_1",
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(750 / 708f),
            contentScale = ContentScale.FillWidth,
        )
        // Only this column scrolls. The header image is outside verticalScroll, so it stays in
        // place while the content slides over it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            /* status-bar */
            StatusBarHolder()
            /* settings-btn */
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Arrangement.End keeps the settings icon at the right edge, and the trailing
                // spacer holds it 16dp in from that edge.
                MipmapImage(
                    R.mipmap.ic_settings,
                    onClick = { SettingsActivity.forward(ctx) },
                )
                HSpacer(16.dp)
            }
            /* content */
            VSpacer()
            /* 用户简介（包含头像、昵称、id等） */
            TouchableOpacity(
                onClick = { ProfileEditorActivity.forward(ctx) },
            ) { ProfileHeader(Modifier.fillMaxWidth(), loginInfo, userDecorations) }
            VSpacer(12.dp)
            /* 粉丝 */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each count opens the related-users list with its own mode string. A null
                // user_center_info or a null count shows 0.
                TouchableOpacity(
                    onClick = { V3RelatedUsersActivity.forward(ctx, "focusing") },
                ) { VerticalKVText(Modifier, "我的关注", "${loginInfo.user_center_info?.woguanzhude ?: 0}") }
                TouchableOpacity(
                    onClick = { V3RelatedUsersActivity.forward(ctx, "fans") },
                ) { VerticalKVText(Modifier, "我的粉丝", "${loginInfo.user_center_info?.shuixihuanwo ?: 0}") }
                TouchableOpacity(
                    onClick = { V3RelatedUsersActivity.forward(ctx, "focusing_focused") },
                ) { VerticalKVText(Modifier, "相互关注", "${loginInfo.user_center_info?.huxiangguanzhu_user_num ?: 0}") }
                // Unlike the three counts before it, this one opens the visitor record screen,
                // with "saw_me", instead of the related-users list.
                TouchableOpacity(
                    onClick = { V3VisitingRecordActivity.forward(ctx, "saw_me") },
                ) { VerticalKVText(Modifier, "最近来访", "${loginInfo.user_center_info?.fangwen_user_num ?: 0}") }
            }
            /* vip与快捷功能 */
            VSpacer(24.dp)
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Tapping the VIP bar opens the member center as a web page.
                VipBarStatus(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    loginInfo = loginInfo,
                    onClick = {
                        WebActivity.start(ctx, "https://webapp.example/h5/#/pages/vipcenter/vipcenter", "会员中心")
                    },
                )
                V3ProfileHorizontalNav(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    loginInfo = loginInfo,
                )
                // The sign-in card and its spacer appear only when the app's package name equals
                // this one value; any other package name skips both.
                if (ctx.packageName == "com.liaoxin.rchz") {
                    /* 签到提示 */
                    VSpacer(16.dp)
                    SignInCard(
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 0.dp)
                            .fillMaxWidth(),
                    )
                }
            }
            /* 首个banner栏 */
            if (topBanners.isNotEmpty()) {
                VSpacer(16.dp)
                // The banner's height is its width times 134/343, so a banner 343dp wide is 134dp
                // tall. Only items with go_type 2 react to a tap, by opening item.url as a web
                // page. A null title becomes an empty title, and items of any other type do
                // nothing.
                TheBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .aspectRatio(343 / 134f),
                    list = topBanners,
                    onItemClick = { item ->
                        if (item.go_type == 2) {
                            WebActivity.start(ctx, item.url, item.title ?: "")
                        }
                    },
                )
            }
            /* 其他功能区 */
            VSpacer(16.dp)
            OtherFunctionsCard(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                model = functions,
                onItemClicked = { function ->
                    if (function.callback != null) {
                        // When an item carries its own callback, that callback runs with the
                        // Context and the title is not checked.
                        function.callback.invoke(ctx)
                    } else {
                        // Without a callback, only an item with this exact title does anything: it
                        // calls forwardToCustomerService inside Coroutines.io. Any other item
                        // without a callback ignores the tap.
                        if (function.title == "在线客服") {
                            Coroutines.io { forwardToCustomerService(ctx) }
                        }
                    }
                },
            )
            /* 更多功能区 */
            VSpacer(16.dp)
            // The switches in this card send toggles straight to the caller but read their state
            // from loginInfo, so they move only after a new LoginInfo arrives.
            V3MoreFunctionsCard(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                loginInfo = loginInfo,
                onToggleVideoCall = onToggleVideoCall,
                onToggleVoiceCall = onToggleVoiceCall,
            )
            /* 末尾banner栏 */
            if (bottomBanners.isNotEmpty()) {
                VSpacer(16.dp)
                // Follows the same size and tap rule as the top banner, placed after the function
                // cards.
                TheBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .aspectRatio(343 / 134f),
                    list = bottomBanners,
                    onItemClick = { item ->
                        if (item.go_type == 2) {
                            WebActivity.start(ctx, item.url, item.title ?: "")
                        }
                    },
                )
            }
            // Trailing gap after the last card or banner at the end of the scroll area.
            VSpacer(16.dp)
        }
    }
}

/**
 * V3 我的钻石与提现
 */
@Composable
fun V3ProfileHorizontalNav(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
) {
    // Two equal-weight halves are split by a vertical divider. In each half, both the whole column
    // and its button open the same web page, so a tap anywhere in that half leads there.
    val ctx = LocalContext.current

    Row(
        modifier = modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    WebActivity.start(ctx, "https://webapp.example/h5/#/pages/diamond/diamond", "充值")
                },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalCompoundText(endIcon = R.mipmap.ic_arrow_right) { Text("钻石") }
            // score is rounded to the nearest whole number, so 12.6 shows 13; a null score shows
            // 0.
            Text(
                "${loginInfo.score?.roundToInt() ?: 0}",
                color = Color(0xFF1A1621),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            TheButton(
                modifier = Modifier
                    .background(Color(0xFFE86BFC), shape = RoundedCornerShape(50))
                    .padding(horizontal = 16.dp, vertical = 2.dp),
                onClick = {
                    WebActivity.start(ctx, "https://webapp.example/h5/#/pages/diamond/diamond", "充值")
                },
            ) { Text("充值", color = Color(0xFFFFFFFF)) }
        }
        // At 1dp wide and 48dp tall, the divider runs vertically between the two halves.
        Divider(modifier = Modifier
            .width(1.dp)
            .height(48.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    WebActivity.start(ctx, "https://webapp.example/h5/#/pages/crystal/crystal", "提现")
                },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalCompoundText(endIcon = R.mipmap.ic_arrow_right) { Text("水晶") }
            // The crystal figure comes from money, rounded the same way, and shows 0 when money is
            // null.
            Text(
                "${loginInfo.money?.roundToInt() ?: 0}",
                color = Color(0xFF1A1621),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            TheButton(
                modifier = Modifier
                    .background(Color(0xFFF9A306), shape = RoundedCornerShape(50))
                    .padding(horizontal = 16.dp, vertical = 2.dp),
                onClick = {
                    WebActivity.start(ctx, "https://webapp.example/h5/#/pages/crystal/crystal", "提现")
                },
            ) { Text("提现", color = Color(0xFFFFFFFF)) }
        }
    }
}
/**
 * 更多功能。
 */
@Composable
fun V3MoreFunctionsCard(
    modifier: Modifier,
    loginInfo: LoginInfo,
    onToggleVideoCall: (Boolean) -> Unit,
    onToggleVoiceCall: (Boolean) -> Unit,
) {
    // Each plain row opens its own screen. V3MyAlbumActivity is opened with 0 from the video row
    // and 1 from the image row.
    val ctx = LocalContext.current
    // Both call rows get allowModify only when gender is 0. In that case the switches are enabled
    // and tapping the row does nothing. For any other gender the switches are disabled and a row
    // tap opens the price settings page instead.
    Column(
        modifier = modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        /* 装扮商城 */
        RenderMoreFunction(
            icon = R.mipmap.v3_ic_decoration_mall,
            title = "装扮商城",
            onClick = { V3DecorationMallActivity.forward(ctx) },
        )
        /* 我的视频 */
        RenderMoreFunction(
            icon = R.mipmap.v3_ic_my_videos,
            title = "我的视频",
            onClick = { V3MyAlbumActivity.forward(ctx, 0) },
        )
        /* 我的相册 */
        RenderMoreFunction(
            icon = R.mipmap.v3_ic_my_images,
            title = "我的相册",
            onClick = { V3MyAlbumActivity.forward(ctx, 1) },
        )
        /* 礼物柜 */
        RenderMoreFunction(
            icon = R.mipmap.v3_ic_gift_wall,
            title = "礼物柜",
            onClick = { V3GiftShelfActivity.forward(ctx) },
        )
        /* 视频接听 */
        RenderVideoCostFunction(
            model = loginInfo,
            allowModify = loginInfo.gender == 0,
            onChecked = onToggleVideoCall,
            onClick = {
                WebActivity.start(ctx, "https://webapp.example/h5/#/pages/priceset/priceset", "收费设置")
            },
        )
        /* 语音接听 */
        RenderVoiceCostFunction(
            model = loginInfo,
            allowModify = loginInfo.gender == 0,
            onChecked = onToggleVoiceCall,
            onClick = {
                WebActivity.start(ctx, "https://webapp.example/h5/#/pages/priceset/priceset", "收费设置")
            },
        )
    }
}
/**
 * 渲染更多功能项，只有图标与标题。
 */
@Composable
fun RenderMoreFunction(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit = { },
) {
    // The fixed 48dp height and 8dp padding match the two call rows below, so all rows in the card
    // line up.
    HorizontalCompoundText(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onClick() },
        padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
        icon = icon,
        endIcon = R.mipmap.ic_arrow_right,
    ) {
        // weight(1f) lets the title take the free width of the row.
        Text(title, modifier = Modifier.weight(1f), color = Color(0xFF1D2129))
    }
}

/**
 * 渲染“视频接听”功能。
 */
@Composable
fun RenderVideoCostFunction(
    modifier: Modifier = Modifier,
    model: LoginInfo,
    allowModify: Boolean = true,
    onChecked: (Boolean) -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // While allowModify is true, a row tap does nothing and only the switch reacts. When it is
    // false, the switch is disabled and the tap runs onClick if one was given. The end icon
    // becomes 0, the null resource id, in place of the arrow whenever editing is allowed.
    HorizontalCompoundText(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { if (!allowModify) onClick?.invoke() },
        padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
        icon = R.mipmap.profile_function_video_cost,
        endIcon = if (!allowModify) R.mipmap.ic_arrow_right else 0,
    ) {
        Text("视频接听", color = Color(0xFF1D2129))
        HSpacer(12.dp)
        // The switch is on only when is_shipin equals 1; any other value shows it off. The new
        // value goes to onChecked and model is not changed, so the switch flips only once the
        // caller passes an updated LoginInfo.
        Switch(
            checked = model.is_shipin == 1,
            onCheckedChange = onChecked,
            enabled = allowModify,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = Color(0xFF00B42A),
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color(0xFFDCDCDC),
            ),
        )
        RSpring()
        // The per-minute price in crystals shows only when gender is not 0, which in
        // V3MoreFunctionsCard is the same case where the switch is locked; toInt drops any
        // fraction of the price.
        if (model.gender != 0) {
            Text(
                "${model.shipin_price.toInt()}水晶/分钟",
                color = Color(0x66000000),
                fontSize = 12.sp,
            )
        }
    }
}
/**
 * 渲染“语音接听”功能。
 */
@Composable
fun RenderVoiceCostFunction(
    modifier: Modifier = Modifier,
    model: LoginInfo,
    allowModify: Boolean = true,
    onChecked: (Boolean) -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // Mirrors the video row, but reads is_yuyin and yuyin_price instead.
    HorizontalCompoundText(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { if (!allowModify) onClick?.invoke() },
        padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
        icon = R.mipmap.profile_function_voice_cost,
        endIcon = if (!allowModify) R.mipmap.ic_arrow_right else 0,
    ) {
        Text("语音接听", color = Color(0xFF1D2129))
        HSpacer(12.dp)
        Switch(
            checked = model.is_yuyin == 1,
            onCheckedChange = onChecked,
            enabled = allowModify,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = Color(0xFF00B42A),
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color(0xFFDCDCDC),
            ),
        )
        RSpring()
        if (model.gender != 0) {
            Text(
                "${model.yuyin_price.toInt()}水晶/分钟",
                color = Color(0x66000000),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * The preview uses gender 0, so it shows enabled switches and no per-minute prices. The banner
 * lists keep their empty defaults, so both banner rows are left out.
 */
@Preview(name = "V3_我的")
@Composable
fun PreviewV3MainTabProfile() {
    V3MainTabProfile(
        modifier = Modifier.fillMaxSize(),
        loginInfo = LoginInfo(
            token = "",
            id = 10086,
            gender = 0,
            level = 1,
        )
    )
}
