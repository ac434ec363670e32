/*
 * Renders a user's profile page. The list sections depend on the loaded data, per-user switches,
 * the app package name and BuildConfig.FEATURE_V3. Every user action leaves through a callback
 * parameter, so the caller owns all state except popup visibility. Async loaders for visions,
 * visitors and guardians start only once both user and dynamics are non-null. A toolbar drawn last
 * in the Box sits over the top of the scrolling column.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.ThePopupMenu
import com.selvovel.nuanxin.TheBackButton
import com.selvovel.nuanxin.TheToolBar
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserDynamicList
import com.selvovel.nuanxin.api.UserReceivedGift
import com.selvovel.nuanxin.api.UserReceivedGiftList
import com.selvovel.nuanxin.api.userVisions
import com.selvovel.nuanxin.api.v3UserGuardians
import com.selvovel.nuanxin.api.v3UserVisitors
import com.selvovel.nuanxin.composables.useAsyncListLoader
import com.selvovel.nuanxin.composables.useAsyncValue

/**
 * The caller passes nulls while data is loading. Until user and dynamics are both set, the list is
 * skipped, but the bottom action bar and toolbar still appear, so their callbacks can fire with no
 * user loaded.
 */
@Composable
internal fun UserHomeActivityBody(
    modifier: Modifier = Modifier,
    user: SocialUser? = null,
    userImages: List<PersonImage>? = null,
    userVideos: List<PersonVideo>? = null,
    guardian: CurrentGuardian? = null,
    dynamics: UserDynamicList? = null,
    gifts: UserReceivedGiftList? = null,
    userIntimacyRank: List<SocialUser>? = null,
    focused: Boolean = false,
    blacked: Boolean = false,
    hiddenToUser: Boolean = false,
    onBackPressed: () -> Unit = { },
    onReportUser: () -> Unit = { },
    onBlackingUser: () -> Unit = { },
    onHiddenToUser: () -> Unit = { },
    onSetRemarkName: () -> Unit = { },
    onChat: () -> Unit = { },
    onToggleFocusOnUser: () -> Unit = { },
    onVoiceCall: () -> Unit = { },
    onVideoCall: () -> Unit = { },
    onTapDynamic: ((dynamic: Dynamic) -> Unit)? = null,
    onViewMoreDynamics: (() -> Unit)? = null,
    onSendGift: (gift: UserReceivedGift) -> Unit = { },
    onViewIntimacyRank: () -> Unit = { },
    onCheckGuardian: (user: SocialUser) -> Unit = { }
) {
    val context = LocalContext.current
    // Only the toolbar's icon tap sets this to true here; PopupMenuContent receives the state
    // itself.
    val popupVisibility = remember { mutableStateOf(false) }
    // Keyed on the three flags, so labels 2–4 switch between their paired texts when a flag
    // changes. Ids 1–5 stay fixed, so they are safe to match on regardless of label text.
    val menus =
        remember(hiddenToUser, blacked, focused) {
            arrayOf(
                ThePopupMenu(1, "举报"),
                ThePopupMenu(2, if (blacked) "取消拉黑" else "拉黑"),
                ThePopupMenu(3, if (focused) "取消关注" else "关注"),
                ThePopupMenu(4, if (hiddenToUser) "不对TA隐身" else "对TA隐身"),
                ThePopupMenu(5, "设置备注")
            )
        }
    // Builds a mixed-type gallery in a fixed order: the avatar as a Uri first, then images, then
    // videos. For example, an avatar, two images and one video give four entries, with the Uri at
    // index 0. A null avatar or list just contributes nothing.
    val userAvatars =
        remember(user, userImages, userVideos) {
            buildList<Any> {
                user?.avatar?.run { add(Uri.parse(this)) }
                userImages?.also { addAll(it) }
                userVideos?.also { addAll(it) }
            }
        }
    // Per-user switches ("1" = on) that hide parts of the profile page
    val vipGuardian = remember(user) { user?.userziduan?.find { it.key == "vip_shouhubang_kaiguan" }?.value?.toInt() == 1 }
    val vipGift = remember(user) { user?.userziduan?.find { it.key == "vip_liwuqiang_kaiguan" }?.value?.toInt() == 1 }
    val vipOrder = remember(user) { user?.userziduan?.find { it.key == "vip_jiedan_num_kaiguan" }?.value?.toInt() == 1 }
    val vipActive = remember(user) { user?.userziduan?.find { it.key == "vip_huoyuedu_kaiguan" }?.value?.toInt() == 1 }
    Box(modifier) {
        Column(
            Modifier.fillMaxSize()
        ) {
            // Both must be non-null because the branch below reads user.id and dynamics.total
            // without null checks.
            if (user == null || dynamics == null)
                CSpring()
            else {
                // These loaders are created only inside this branch. Each is given user and
                // requests by user.id. The visitors loader forwards its lambda argument to
                // v3UserVisitors, while the guardians loader ignores it.
                val userVisions =
                    useAsyncValue(user) {
                        userVisions(user.id)
                    }
                val activities =
                    useAsyncListLoader(user) {
                        v3UserVisitors(user.id, it)
                    }
                val guardians =
                    useAsyncListLoader(user) {
                        v3UserGuardians(user.id)
                    }
                LazyColumn(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {
                    item {
                        UserHomeActivityItem(user, guardian, userAvatars, onCheckGuardian, context, vipOrder, vipActive, onChat)
                    }
                    item {
                        UserBaseInfoItem(user)
                    }
                    // Guardians appear only for these two package names, and only when the
                    // vip_shouhubang switch is off.
                    if ((context.packageName == "app.chat.v3" || context.packageName == "app.chat.by0311") && vipGuardian.not()) {
                        item {
                            UserGuardiansItem(guardians, context, user)
                        }
                    }
                    // Visitors depend on the package name alone; no per-user switch applies.
                    if (context.packageName == "app.chat.v3" || context.packageName == "app.chat.by0311") {
                        item {
                            UserVisitorsItem(activities, context, user)
                        }
                    }
                    item {
                        UserAuthInfoItem(user)
                    }

                    // The visions section also needs gender == 1. The visions value is loaded for
                    // every user even when this section is not shown.
                    if ((context.packageName == "app.chat.v3" || context.packageName == "app.chat.by0311") && user.gender == 1) {
                        item {
                            UserVisionsItem(userVisions, context, user)
                        }
                    }
                    // FEATURE_V3 chooses between this gift wall and the plain gift list further
                    // down. Only the wall is also hidden by the vip_liwuqiang switch. Both need a
                    // non-empty gifts.data.
                    if (BuildConfig.FEATURE_V3 && vipGift.not() && gifts?.data?.isNotEmpty() == true) {
                        item {
                            UserGiftWallItem(gifts, context, user)
                        }
                    }
                    // A total of zero hides the section even though dynamics itself is non-null.
                    if (dynamics.total > 0) {
                        item { UserDynamicsItem(dynamics, onTapDynamic, onViewMoreDynamics) }
                    }
                    // Both null and an empty string hide the signature.
                    if (user.jiaoyouxuanyan.isNullOrEmpty().not())
                        item {
                            UserSignatureItem(user)
                        }
                    if (userIntimacyRank?.isNotEmpty() == true) {
                        item {
                            UserIntimacyRankItem(userIntimacyRank, onViewIntimacyRank)
                        }
                    }
                    // In non-V3 builds, gifts show here with onSendGift, and the vip_liwuqiang
                    // switch is ignored.
                    if (BuildConfig.FEATURE_V3.not() && gifts?.data?.isNotEmpty() == true) {
                        item {
                            UserGiftsItem(gifts, onSendGift)
                        }
                    }
                    // The album reuses the same userAvatars list as the header item, so the avatar
                    // Uri appears first here too.
                    if (BuildConfig.FEATURE_V3 && userAvatars.isNotEmpty()) {
                        item { UserAlbumItem(userAvatars, context) }
                    }
                }
            }
            // Both bars take identical arguments; only the build flag picks which one is drawn.
            if (BuildConfig.FEATURE_V3)
                V3Bottom(
                    Modifier.fillMaxWidth(),
                    onChat,
                    onToggleFocusOnUser,
                    focused,
                    onVoiceCall,
                    onVideoCall
                )
            else
                Bottom(
                    Modifier.fillMaxWidth(),
                    onChat,
                    onToggleFocusOnUser,
                    focused,
                    onVoiceCall,
                    onVideoCall
                )
            NavigationBarHolder(Color.White)
        }
        // Placed after the Column inside the Box, so the toolbar is drawn on top of the list
        // rather than pushing it down.
        TheToolBar(
            Modifier.fillMaxWidth(),
            leading = {
                TheBackButton(R.mipmap.ic_chevron_left2, onBackPressed)
            },
            trailing = {
                IconButton( { popupVisibility.value = true }) {
                    // The menu content sits inside the IconButton's slot, so it is anchored to
                    // that button and shown according to popupVisibility.
                    PopupMenuContent(popupVisibility, menus, onReportUser, onBlackingUser, onToggleFocusOnUser, onHiddenToUser, onSetRemarkName)
                }
            }
        )
    }
}
