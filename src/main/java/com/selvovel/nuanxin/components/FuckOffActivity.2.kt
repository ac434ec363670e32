/*
 * Builds the account-deletion screen and its confirmation dialog in Compose. Body shows the
 * warning texts, a consent checkbox and a next button that stays disabled until the box is ticked.
 * Pressing the button opens ConfirmFuckOffDialog through showV2Dialog. Only that dialog's confirm
 * action runs the remembered submit lambda, which calls fuckOff(), logs out through
 * LauncherActivity on success and toasts the error message otherwise. The checked and isBusy
 * states are shared by the checkbox, the button's enabled and loading flags and the submit lambda.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MyCheckBox
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.TheSecondaryTextButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.fuckOff
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.hideDialog
import com.selvovel.nuanxin.utils.showV2Dialog

@Composable
internal fun Body(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Consent flag that gates the next button's enabled state, so the dialog cannot be opened
    // until the box is ticked.
    val checked = remember { mutableStateOf(false) }
    val isBusy = remember { mutableStateOf(false) }
    // remember keeps one lambda across recompositions. It captures the context and the two state
    // holders from the first composition.
    val submit = remember {
        {
            Coroutines.io {
                // Set before the call and cleared after either outcome, so the button's loading
                // flag covers only the span of the request.
                isBusy.value = true
                val r = fuckOff()
                // On success the user is logged out with the captured context. On failure the
                // Result's exception message is shown through Toaster inside Coroutines.ui.
                if (r.isSuccess) {
                    LauncherActivity.logout(context)
                } else {
                    Coroutines.ui {
                        val ex = r.exceptionOrNull()!!
                        Toaster.show(ex.message)
                    }
                }
                isBusy.value = false
            }
        }
    }
    Column(
        modifier.fillMaxSize()
            .background(Color.White)
            .then(Modifier.padding(16.dp))
    ) {
        // weight(1f) gives the text block the height left over by the checkbox row and button,
        // which pins those to the bottom of the screen.
        Column(modifier = Modifier.Companion.weight(1f).then(Modifier.padding(bottom = 16.dp))) {
            Text(
                "账号注销后\n以下信息将被清空且无法找回",
                color = Color(0xE6000000),
                fontSize = 0x10.sp
            )
            VSpacer(16.dp)
            Text(
                "1. 清空身份、账号信息(资料，认证信息，动态，聊天记录等)，你的好友无法再与你取得联系(包括你的朋友、关注你的、你关注的等))\n" +
                        "2. 清空所有金币(虚拟币)、礼物(虚拟礼物)\n" +
                        "3. 会员(虚拟服务)如有开通未到期则剩余天数将作废请确保所有交易已完结且无纠纷，账号删除后，账户余额对应相关权益将视作自动放弃。\n" +
                        "4. 请确保所有交易已完结且无纠纷，账号删除后，账户余额对应相关权益将视作自动放弃。",
                color = Color(0x66000000),
                fontSize = 14.sp
            )
            VSpacer(24.dp)
            Text(
                "注意事项",
                color = Color.Red,
                fontSize = 0x10.sp
            )
            VSpacer()
            Text(
                "1. 平台对于用户在使用本产品期间所收集的个人信息保留一定期限，期限届满，平台将删除或匿名化处理全部有关的个人信息数据，不再做商业化用途。\n" +
                        "2. 提交注销申请7天内，账号只有一次主动恢复的机会，如您在此期间内有非本人或误操作等原因找回账号，可重新登录账号联系客服进行恢复\n" +
                        "3. 提交注销申请7天后，账号将自动注销无法找回\n" +
                        "4. 注销账号后，你将无法使用原手机号、第三方号重新注册",
                color = Color.Red,
                fontSize = 14.sp
            )
        }
        // The checkbox callback writes the new value straight into checked, which recomposes the
        // button's enabled flag.
        Row(verticalAlignment = Alignment.Companion.CenterVertically) {
            MyCheckBox(checked = checked.value) {
                checked.value = it
            }
            HSpacer()
            Text("我已知晓注销行为不可修复，且自愿放弃所有虚拟资产", color = Color(0x66000000))
        }
        VSpacer()
        // onClick only opens the dialog. The dialog content receives viewId so its own callbacks
        // can close it with hideDialog. Confirm starts submit before hiding the dialog, while
        // cancel just closes it.
        ThePrimaryTextButton(
            text = "下一步",
            enabled = checked.value,
            loading = isBusy.value,
            onClick = {
                context.showV2Dialog(V2Dialog(false) { viewId ->
                    ConfirmFuckOffDialog(
                        onCancel = {
                            context.hideDialog(viewId)
                        },
                        onConfirm = {
                            submit()
                            context.hideDialog(viewId)
                        }
                    )
                })
            }
        )
        NavigationBarHolder()
    }
}

/**
 * Confirmation card with a centered title, a warning message and two equal-width buttons. Both
 * callbacks are nullable and called with ?.invoke, so a null callback leaves its button doing
 * nothing. onConfirm defaults to null, so a caller must pass it for the confirm button to act.
 */
@Composable
fun ConfirmFuckOffDialog(
    modifier: Modifier = Modifier,
    onCancel: (() -> Unit)? = {},
    onConfirm: (() -> Unit)? = null,
) {
    // The background is applied before padding, so the rounded white card includes the padded
    // area. spacedBy adds fixed 16.dp gaps between the title, the message and the button row.
    Column(
        modifier = modifier.fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "温馨提示",
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            "注销账号将包括清空个人资料，钻石，水晶，聊天记录，好友列表等所有数据，请谨慎操作。",
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        // Each button gets weight(1f), so the two split the row width equally after the 12.dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            TheSecondaryTextButton(
                modifier = Modifier.weight(1f),
                text = "我再考虑",
                onClick = {
                    onCancel?.invoke()
                }
            )
            ThePrimaryTextButton(
                modifier = Modifier.weight(1f),
                text = "确认注销",
                onClick = {
                    onConfirm?.invoke()
                }
            )
        }
    }
}
