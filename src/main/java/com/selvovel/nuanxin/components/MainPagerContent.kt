/*
 * Picks and renders the screen for one pager page. It looks up the tab at `page`, switches on that
 * tab's title text, and for several titles also switches on the running app's package name to
 * choose a screen variant. Banner lists, login state and tabs are read from `MutableState` values
 * during composition, so changes to them recompose this page. Each screen gets lambdas or handler
 * objects built from `activity`, which send user actions back to the activity's operations: calls,
 * flirting, fast calls, reading or clearing conversations, and saving login info. Any title not
 * listed falls through to `NotImplemented()`.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.NotImplemented
import com.selvovel.nuanxin.TheBottomNavigationItem
import com.selvovel.nuanxin.api.BannerItem

// Renders the page for the selected tab; the variant shown depends on the app's package name.
@Composable
internal fun MainPagerContent(
    tabs: MutableState<List<TheBottomNavigationItem>>,
    activity: MainActivity,
    indexTopBanners: MutableState<List<BannerItem>>,
    dynamicTopBanners: MutableState<List<BannerItem>>,
    profileTopBanners: MutableState<List<BannerItem>>,
    profileBottomBanners: MutableState<List<BannerItem>>,
    p: PagerScope,
    page: Int
) {
    // `page` must be a valid index into `tabs.value`, or this line throws. Matching uses the exact
    // title string, so a tab whose title changes without a matching branch here renders
    // `NotImplemented()`.
    when (tabs.value[page].title) {
        "首页" ->
            if (activity.packageName == "app.chat.by0311") {
                // For this one package, the second callback ignores what it is given and only
                // shows an alert dialog. The video-call callback passes the whole user object to
                // `opVideoCall`.
                V0311MainTabSocial(
                    modifier = Modifier.fillMaxSize(),
                    indexTopBanners.value,
                    {u -> activity.opVideoCall.call(u)},
                    {activity.showSimpleAlertDialog("说明", "AB模式，暂时关闭匹配功能！")},
                    activity.login.value,
                )
            } else {
                // Every other package gets this variant. Here the flirt callback passes only
                // `u.id`, the video-call callback passes the full user, and the greetings action
                // moves to `MakeGreetingsActivity` by calling `forward` with the activity.
                V3MainTabSocial(
                    modifier = Modifier.fillMaxSize(),
                    indexTopBanners.value,
                    { u -> activity.opFlirtUser.call(u.id) },
                    { u -> activity.opVideoCall.call(u) },
                    { MakeGreetingsActivity.forward(activity) },
                    activity.login.value,
                )
            }
        "视频" ->
            if (activity.packageName == "app.chat.v3" || activity.packageName == "app.chat.by0311")
                // Two package names get the video screen with no callbacks. Every other package
                // gets `MainTabVideos`, with call and flirt handlers built from `activity`. Later,
                // in the "交友" branch's `else` case, the news provider and top banners are passed
                // only for one package; all other packages get `null` for both.
                V3MainTabVideo(Modifier.fillMaxSize())
            else
                MainTabVideos(
                    modifier = Modifier.fillMaxSize(),
                    DynamicVideoCall(activity),
                    DynamicFlirtCall(activity),
                )
        "交友" ->
            when (activity.packageName) {
                "com.selvovel.chat0102" ->
                    MainTabSocial0102(
                        Modifier.fillMaxSize(),
                        null,
                        null,
                        { u -> activity.opFlirtUser.call(u.id) },
                        { activity.opFastCall.call(1) },
                        { activity.opFastCall.call(2) },
                        PullTvNews(activity),
                    )

                "com.selvinor.app", "com.zdnorm.alfriend", "com.selvovel.chat" ->
                    V2MainTabSocial(
                        Modifier.fillMaxSize(),
                        { u -> activity.opFlirtUser.call(u.id) },
                        { activity.opFastCall.call(1) },
                        { activity.opFastCall.call(2) },
                    )

                else ->
                    MainTabSocial(
                        Modifier.fillMaxSize(),
                        if (activity.packageName == "com.liaoxin.rchz")
                            activity.tvNewsProvider.value
                        else
                            null,
                        if (activity.packageName == "com.liaoxin.rchz")
                            indexTopBanners.value
                        else
                            null,
                        SocialFlirtCall(activity),
                        FastCallOne(activity),
                        FastCallTwo(activity),
                        PullTvNews2(activity),
                    )
            }
        "聊天" -> MainTabIM(
            Modifier.fillMaxSize(),
            { activity.opReadAllConversations.call(null) },
            { activity.oneKeyGreetDialogVisibility.value = true },
            { activity.pullLatestTvNews() }
        )
        "消息" ->
            V3MainTabIM(
                Modifier.fillMaxSize(),
                { activity.opReadAllConversations.call(null) },
                { activity.oneKeyGreetDialogVisibility.value = true },
                { activity.pullLatestTvNews() },
                { activity.opClearAllMessages.call(null) }
            )
        "动态" -> when (activity.packageName) {
            "com.selvinor.app", "com.zdnorm.alfriend", "com.selvovel.chat" -> {
                // Both dynamics variants take `dynamicTopBanners.value` as their last argument.
                // The "广场" branch below passes the same list third, after two `false` flags. In
                // the "我的" branch, only the first profile variant wraps the save handler in
                // `it?.let`, so a `null` login value is skipped before `LoginInfoSave` runs. The
                // other two variants get the handler object directly.
                V2MainTabDynamics(
                    Modifier.fillMaxSize(),
                    SocialFlirtCall2(activity),
                    DynamicForward(activity),
                    dynamicTopBanners.value,
                )
            }

            else -> MainTabDynamics(
                Modifier.fillMaxSize(),
                SocialFlirtCall3(activity),
                DynamicForward2(activity),
                dynamicTopBanners.value,
            )
        }

        "广场" ->
            V3MainTabDynamics(
                Modifier.fillMaxSize(),
                false,
                false,
                dynamicTopBanners.value,
                SocialFlirtCall4(activity),
            )
        "榜单" ->
            V3MainTabRank(
                Modifier.fillMaxSize(),
                activity.login.value
            )
        "我的" -> when (activity.packageName) {
            "com.selvinor.app", "com.zdnorm.alfriend", "com.selvovel.chat" -> V2MainTabProfile(
                Modifier.fillMaxSize(),
                activity.login.value,
                profileTopBanners.value,
                profileBottomBanners.value,
                { it?.let(LoginInfoSave(activity)) }
            )
            "app.chat.v3", "app.chat.by0311" -> V3MainTabProfile(
                Modifier.fillMaxSize(),
                activity.login.value,
                profileTopBanners.value,
                profileBottomBanners.value,
                LoginInfoSave2(activity),
                ToggleVideoCall(activity),
                ToggleVoiceCall(activity)
            )
            else -> MainTabProfile(
                Modifier.fillMaxSize(),
                activity.login.value,
                profileTopBanners.value,
                profileBottomBanners.value,
                LoginInfoSave3(activity)
            )
        }
        else ->
            NotImplemented()
    }

}
