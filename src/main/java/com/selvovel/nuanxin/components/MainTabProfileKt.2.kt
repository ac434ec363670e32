/*
 * Builds the profile tab screen in Jetpack Compose: a fixed header image sits behind a scrolling
 * column with a settings shortcut, the profile header, relationship counters, a membership bar,
 * optional banners and a card of extra function entries. The function entries come from lazily
 * built lists of FunctionItem, each holding a callback that takes a Context. MainTabProfile picks
 * one list by the app's package name and runs the tapped entry's callback with the composition's
 * Context. Most entries open WebActivity with a URL and a title. On first composition the screen
 * calls refreshLoginInfo through Coroutines.io and hands it onLoginInfoRefreshed, so the caller
 * keeps the LoginInfo state and passes it back in.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.web.WebActivity
import kotlin.collections.emptyList

/**
 * Entries used when the package name is com.selvovel.nuanxin. Being lazy, the list is built on
 * first read and then reused for the life of the process. Unlike the selvinor, quyuan and norroren
 * lists, it passes a page title to every web entry except 消息认证.
 */
private val functionsOfNuanxin: List<FunctionItem> by lazy {
    // Order here is display order in OtherFunctionsCard, since the list is passed straight through
    // as its model.
    listOf(
        FunctionItem(
            R.mipmap.ic_users,
            "客服中心",
            callback = {
                WebActivity.start(it, "https://support.app.example/#/pages/mcenter/feedback", "客服中心")
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "关于我们",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/member-privacy/nuanxin-app.html",
                    "关于我们"
                )
            }),
        FunctionItem(
            R.mipmap.ic_share,
            "分享推广",
            callback = {
                sharePromotion(it)
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "用户服务协议",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/policy/nuanxin-servicepolicy.html",
                    "用户服务协议"
                )
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "消息认证",
            callback = {
                WebActivity.start(it, "https://www.site.example/liaoxin/phone-renzheng.html#title", "")
            }),
    )
}

/**
 * Entries used for the com.selvinor.app package. They are the same five entries as the nuanxin
 * list, pointing at selvinor pages and passing empty titles.
 */
private val functionsOfSelvinor: List<FunctionItem> by lazy {
    listOf(
        FunctionItem(
            R.mipmap.ic_users,
            "客服中心",
            callback = {
                WebActivity.start(it, "https://support.app.example/#/pages/mcenter/feedback", "")
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "关于我们",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/member-privacy/selvinor-app.html",
                    ""
                )
            }),
        FunctionItem(
            R.mipmap.ic_share,
            "分享推广",
            callback = {
                sharePromotion(it)
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "用户服务协议",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/policy/selvinor-servicepolicy.html",
                    ""
                )
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "消息认证",
            callback = {
                WebActivity.start(it, "https://www.site.example/liaoxin/phone-renzheng.html#title", "")
            }),
    )
}

/**
 * Selected when the package name is com.selvovel.app326. It has the same five entries, pointing at
 * quyuan pages with empty titles.
 */
private val functionsOfQuyuan: List<FunctionItem> by lazy {
    listOf(
        FunctionItem(
            R.mipmap.ic_users,
            "客服中心",
            callback = {
                WebActivity.start(it, "https://support.app.example/#/pages/mcenter/feedback", "")
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "关于我们",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/member-privacy/quyuan-app.html",
                    ""
                )
            }),
        FunctionItem(
            R.mipmap.ic_share,
            "分享推广",
            callback = {
                sharePromotion(it)
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "用户服务协议",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/policy/quyuan-servicepolicy.html",
                    ""
                )
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "消息认证",
            callback = {
                WebActivity.start(it, "https://www.site.example/liaoxin/phone-renzheng.html#title", "")
            }),
    )
}

/**
 * Selected for the com.norroren.rchz package. It has the same five entries, pointing at norroren
 * pages with empty titles.
 */
private val functionsOfNorroren: List<FunctionItem> by lazy {
    listOf(
        FunctionItem(
            R.mipmap.ic_users,
            "客服中心",
            callback = {
                WebActivity.start(it, "https://support.app.example/#/pages/mcenter/feedback", "")
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "关于我们",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/member-privacy/norroren-app.html",
                    ""
                )
            }),
        FunctionItem(
            R.mipmap.ic_share,
            "分享推广",
            callback = {
                sharePromotion(it)
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "用户服务协议",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/policy/norroren-servicepolicy.html",
                    ""
                )
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "消息认证",
            callback = {
                WebActivity.start(it, "https://www.site.example/liaoxin/phone-renzheng.html#title", "")
            }),
    )
}

/**
 * The eight entries for com.liaoxin.rchz. The pages sit under the ternlx path. 在线客服 calls
 * forwardToCustomerService through Coroutines.io instead of opening a fixed URL, and 官网登录 goes
 * through loginXy.
 */
private val functionsOfLiaoxin: List<FunctionItem> by lazy {
    listOf(
        FunctionItem(
            R.mipmap.ic_users,
            "我的订单",
            callback = {
                WebActivity.start(
                    it,
                    "https://h5.app.example/h5/#/pages/order/orderRecord",
                    "我的订单"
                )
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "关于我们",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/ternlx/member-privacy/liaoxin-app.html",
                    "关于我们"
                )
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "在线客服",
            callback = { context ->
                Coroutines.io { forwardToCustomerService(context) }
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "客服封禁申诉",
            callback = {
                WebActivity.start(it, "https://support.app.example/#/pages/mcenter/feedback", "选择会员订单")
            }),
        FunctionItem(
            R.mipmap.ic_share,
            "分享推广",
            callback = {
                sharePromotion(it)
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "用户服务协议",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/ternlx/policy/liaoxin-servicepolicy.html",
                    "Acme 服务协议"
                )
            }
        ),
        FunctionItem(
            R.mipmap.ic_users,
            "消息认证",
            callback = {
                WebActivity.start(it, "https://www.site.example/liaoxin/phone-renzheng.html#title", "")
            }
        ),
        FunctionItem(
            R.mipmap.ic_users,
            "官网登录",
            callback = {
                loginXy(it, "https://www.site.example/", "")
            }
        )
    )
}

/**
 * Fallback list for any package name not matched in MainTabProfile. Its first entry, 联系我们, is
 * built without a callback argument, so a tap on it reaches the title check in the card's click
 * handler.
 */
private val functions: List<FunctionItem> by lazy {
    listOf(
        FunctionItem(
            R.mipmap.ic_users,
            "联系我们",
        ),
        FunctionItem(
            R.mipmap.ic_users,
            "关于我们",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/member-privacy/med.html",
                    "关于我们"
                )
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "在线客服",
            callback = { context ->
                Coroutines.io { forwardToCustomerService(context) }
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "客服封禁申诉",
            callback = {
                WebActivity.start(it, "https://support.app.example/#/pages/mcenter/feedback", "选择会员订单")
            }),
        FunctionItem(
            R.mipmap.ic_users,
            "用户服务协议",
            callback = {
                WebActivity.start(
                    it,
                    "http://config.app.example/app/tern/policy/med-servicepolicy.html",
                    "Acme 服务协议"
                )
            }
        ),
        FunctionItem(
            R.mipmap.ic_users,
            "消息认证",
            callback = {
                WebActivity.start(it, "https://www.site.example/liaoxin/phone-renzheng.html#title", "")
            }
        ),
        FunctionItem(
            R.mipmap.ic_users,
            "官网登录",
            callback = {
                loginXy(it, "https://www.site.example/", "")
            }
        )
    )
}

/**
 * Draws the profile tab for the given loginInfo. Banner lists default to empty, which hides both
 * banner blocks.
 */
@Composable
fun MainTabProfile(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
    topBanners: List<BannerItem> = emptyList(),
    bottomBanners: List<BannerItem> = emptyList(),
    onLoginInfoRefreshed: (LoginInfo) -> Unit = {},
) {
    // The Context is captured once per composition and reused by every click handler below to
    // start activities and to read the package name.
    val ctx = LocalContext.current
    // The constant key "" means the effect runs once when this composable enters composition. It
    // is not restarted by recomposition or by a new loginInfo, and it is cancelled only when the
    // composable leaves.
    LaunchedEffect("") {
        Coroutines.io { refreshLoginInfo(onLoginInfoRefreshed) }
    }
    // The Box layers its children: the header image is drawn first, so the scrolling Column paints
    // over it.
    Box(modifier.background(Color(0xFFF7F8FA))) {
        // Height follows width at 368/750, so a 360dp wide screen gets a header image about
        // 176.6dp tall.
        MipmapImage(
            R.mipmap.bg_list_header1,
            Modifier
                .fillMaxWidth()
                .aspectRatio(750f / 368f), contentScale = ContentScale.FillWidth
        )
        // The image sits outside this scrolling Column, so it stays put while the content scrolls
        // over it.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            StatusBarHolder()
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                MipmapImage(R.mipmap.ic_settings) {
                    SettingsActivity.forward(ctx)
                }
                HSpacer(16.dp)
            }
            VSpacer()

            // The whole profile header is the tap target for opening ProfileEditorActivity.
            TouchableOpacity(onClick = {
                ProfileEditorActivity.forward(ctx)
            }) {
                ProfileHeader(Modifier.fillMaxWidth(), loginInfo)
            }

            VSpacer(12.dp)

            // Absolute.SpaceAround spreads the four counters evenly and keeps their order even in
            // right-to-left layouts.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Users with level above 0, or with gender 1, get the like_me list. Others are
                // sent to the member center page. For example, level 0 with gender 2 opens the web
                // page.
                TouchableOpacity(onClick = {
                    if (loginInfo.level > 0 || loginInfo.gender == 1) {
                        RelatedUsersActivity.forward(ctx, "like_me")
                    } else {
                        WebActivity.start(
                            ctx,
                            "https://h5.app.example/h5/#/pages/vipcenter/vipcenter",
                            "会员中心"
                        )
                    }
                }) { // 是否喜欢我
                    // visible uses the same condition as the click handler above. Change both
                    // together, or the badge and the tap will disagree.
                    WhoTheFuckLikeMe(
                        visible = loginInfo.level > 0 || loginInfo.gender == 1,
                        value = loginInfo.user_center_info?.shuixihuanwo ?: 0
                    )
                }
                // Each counter below shows 0 when user_center_info is null. The string passed to
                // RelatedUsersActivity.forward chooses which related-user list opens.
                TouchableOpacity(onClick = { // 我喜欢的
                    RelatedUsersActivity.forward(ctx, "i_like")
                }) {
                    VerticalKVText(key = "我喜欢的", value = "${loginInfo.user_center_info?.woxihuande ?: 0}")
                }
                TouchableOpacity(onClick = { // 搭讪
                    RelatedUsersActivity.forward(ctx, "flirted")
                }) {
                    VerticalKVText(key = "搭讪", value = "${loginInfo.user_center_info?.wodashande ?: 0}")
                }
                TouchableOpacity(onClick = {// 关注
                    RelatedUsersActivity.forward(ctx, "focusing")
                }) {
                    VerticalKVText(key = "关注", value = "${loginInfo.user_center_info?.woguanzhude ?: 0}")
                }
            }

            VSpacer(24.dp)

            Column(
                Modifier,
            ) {
                // The trailing lambda opens the same member center URL as the else-branch of the
                // like_me counter above.
                VipBarStatus(Modifier.padding(horizontal = 24.dp, vertical = 0.dp).fillMaxWidth(), loginInfo) {
                    WebActivity.start(
                        ctx,
                        "https://h5.app.example/h5/#/pages/vipcenter/vipcenter",
                        "会员中心"
                    )
                }

                // ProfileHorizontalNav gets the same horizontal padding as the counter row, 16dp.
                ProfileHorizontalNav(Modifier.padding(horizontal = 16.dp, vertical = 0.dp).fillMaxWidth(), loginInfo)

                // The sign-in card and its spacer appear only in the com.liaoxin.rchz package. The
                // spacer sits inside the if, so other packages get no extra gap.
                if (ctx.packageName == "com.liaoxin.rchz") {
                    VSpacer(16.dp)
                    SignInCard(modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp).fillMaxWidth())
                }
            }

            // An empty topBanners list skips both the banner and its spacer.
            if (topBanners.isNotEmpty()) {
                VSpacer(16.dp)

                // The aspect ratio fixes the height at 134/343 of the width, so a 343dp wide
                // banner is 134dp tall.
                TheBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth()
                        .aspectRatio(343f / 134f),
                    list = topBanners
                ) {
                    // Only go_type 2 opens anything. Any other value makes the tap do nothing. A
                    // null title becomes an empty string.
                    if (it.go_type == 2) {
                        WebActivity.start(ctx, it.url, it.title ?: "")
                    }
                }
            }

            VSpacer(16.dp)

            // The when expression maps each known package name to its list. Only the list chosen
            // here is built, because each list is lazy.
            OtherFunctionsCard(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                model = when (ctx.packageName) {
                    "com.liaoxin.rchz" -> functionsOfLiaoxin
                    "com.norroren.rchz" -> functionsOfNorroren
                    "com.selvinor.app" -> functionsOfSelvinor
                    "com.selvovel.app326" -> functionsOfQuyuan
                    "com.selvovel.nuanxin" -> functionsOfNuanxin
                    else -> functions
                },
            ) {
                // An entry's own callback wins. An entry without one is handled only when its
                // title is 在线客服; any other callback-less entry does nothing on tap.
                if (it.callback != null) {
                    it.callback.invoke(ctx)
                } else if (it.title == "在线客服") {
                    Coroutines.io { forwardToCustomerService(ctx) }
                }
            }

            // The bottom banners follow the same rules as the top ones: hidden when empty, and
            // only go_type 2 taps act.
            if (bottomBanners.isNotEmpty()) {
                VSpacer(16.dp)

                TheBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth()
                        .aspectRatio(343f / 134f),
                    list = bottomBanners
                ) {
                    if (it.go_type == 2) {
                        WebActivity.start(ctx, it.url, it.title ?: "")
                    }
                }
            }

            // Trailing space so the last card or banner does not touch the bottom edge when
            // scrolled to the end.
            VSpacer(16.dp)
        }
    }
}

// 分享推广：邀请页里分享
private fun sharePromotion(context: Context) =
    WebActivity.start(context, "https://app-h5.example/h5/#/pages/invite/invite", "分享推广")

// 官网登录
private fun loginXy(context: Context, url: String, title: String) = WebActivity.start(context, url, title)
