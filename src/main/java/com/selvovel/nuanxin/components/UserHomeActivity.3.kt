/*
 * Renders a profile card for a social user and drives the WeChat contact flow from it. The
 * add-WeChat button shows the HUD and runs an inspect task on an IO coroutine, which writes into
 * the shared inspectWeChatResp state. A LaunchedEffect keyed on that state then pushes one of two
 * dialogs: a non-VIP dialog for a level-0 viewer, or the WeChat details dialog, whose actions
 * copy, chat, ask the user to set WeChat, or buy. Long-pressing the ID copies it, and build flags
 * plus gender decide whether the balance or the button appears.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.ThePrimaryButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.InspectWeChatResp
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.utils.ensure
import com.selvovel.nuanxin.utils.prettyNumber

/**
 * Profile card with the user's nickname, level flags, ID, balance and WeChat actions.
 */
@Composable
fun UserDesc(modifier: Modifier = Modifier, user: SocialUser, onChat: () -> Unit = {}) {
    val provider = LocalHud.current
    val dialog = LocalDialog.current
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // Shared between the IO tasks, which fill it, and the effect below, which reacts to it; null
    // means no WeChat dialog is pending.
    val inspectWeChatResp = remember { mutableStateOf<InspectWeChatResp?>(null) }
    // Remembered without keys, so clipboard and state are captured once for the card's lifetime.
    val copyWechat: () -> Unit = remember {
        {
            // Relies on the state being non-null; this lambda reaches the user only through the
            // details dialog, which is pushed after the effect saw a non-null value.
            clipboard.setText(AnnotatedString(inspectWeChatResp.value!!.wx))
            Toaster.show("微信号已复制")
        }
    }
    val buyWechat = remember {
        {
            // The HUD may be absent; the task still runs, only without a loading indicator.
            provider?.show()
            Coroutines.io { UserDescBuyWechatTask(user, inspectWeChatResp, provider).run() }
        }
    }
    val inspectWechat = remember {
        {
            provider?.show()
            Coroutines.io { UserDescInspectWechatTask(user, inspectWeChatResp, provider).run() }
        }
    }
    val pushUserSetWechat = remember {
        {
            provider?.show()
            Coroutines.io { pushUserSetWechat(user, provider) }
        }
    }
    // Restarts whenever the response changes, so each inspect or buy result that sets a new value
    // can push a dialog.
    LaunchedEffect(inspectWeChatResp.value) {
        // Users at level 0 get a different dialog instead of the WeChat details
        if (inspectWeChatResp.value != null) {
            // Requires login info to already be cached in the context memo; the level checked here
            // is the viewer's, not the shown user's.
            val loginInfo = context.useMemo<LoginInfo>()!!
            if (loginInfo.level == 0) {
                // Clearing the value re-keys the effect with null, which pushes nothing, so the
                // non-VIP dialog is not followed by a second one.
                inspectWeChatResp.value = null
                // the slot objects are called directly: passed as function values they throw AbstractMethodError
                UserDescNonVipSlot(dialog, context).let { slot -> dialog.push { slot(it) } }
            }
        }
        // Re-read after the level check, so a level-0 viewer never gets the details dialog.
        if (inspectWeChatResp.value != null) {
            UserDescInspectWechatSlot(inspectWeChatResp, dialog, copyWechat, onChat, pushUserSetWechat, buyWechat).let { slot -> dialog.push { slot(it) } }
        }
    }
    Column(modifier = modifier
        .background(Color.White, RoundedCornerShape(8.dp))
        .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                ensure(user.nickname, "用户1"), color = Color(0xFF1D2129), fontSize = 16.sp, fontWeight = FontWeight.Bold
            )
            // The icon is checked for null first, which is what makes the forced unwrap on the
            // next line hold.
            if (user.user_caifu_level_info?.shenfen_icon_image != null) {
                HSpacer()
                LevelFlag(icon = user.user_caifu_level_info!!.shenfen_icon_image)
            }
            HSpacer()
            // A missing level is shown as level 0.
            VipFlag((user.level ?: 0))
            RSpring()
        }
        VSpacer(12.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "ID:   ${user.id}",
                modifier = Modifier.pointerInput(Unit) {
                    // Copying is bound to a long press only; a plain tap on the ID does nothing.
                    detectTapGestures(onLongPress = UserDescCopyIdClick(clipboard, user))
                },
                color = Color(0xFF1D2129),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Score is truncated to Int and null becomes 0 before formatting, e.g. a null score
            // shows as prettyNumber(0).
            if (BuildConfig.FEATURE_SHOW_BALANCE && user.gender == 0) {
                Text(
                    "钻石:   ${prettyNumber(user.score?.toInt() ?: 0)}",
                    color = Color(0xFF1D2129),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Gender 0 and 1 are mutually exclusive here, so a card shows at most one of the
            // balance and the WeChat button.
            if (BuildConfig.FEATURE_ADD_WECHAT && user.gender == 1) {
                ThePrimaryButton(
                    modifier = Modifier.size(96.dp, 30.dp), onClick = remember {
                        {
                            inspectWechat()
                        }
                    }) {
                    Text("+  加微信", color = Secondary2, fontSize = 12.sp)
                }
            }
        }
    }
}

// Text colour on the primary (pink) button.
private val Secondary2 = Color.White
