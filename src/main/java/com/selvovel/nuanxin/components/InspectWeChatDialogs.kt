/*
 * Renders the body of a dialog for viewing another user's WeChat contact, picking one of four
 * private layouts from the numeric type of an InspectWeChatResp. InspectWechatDialog owns the
 * white rounded card and the dispose hook. Each layout only arranges the response's title,
 * fu_title and content texts and passes its action button on to a callback from the caller. The
 * shared UnlockWeChatWarning pill appears in the not-set, intimacy and purchase layouts. NonVip is
 * a separate public body that the dispatcher never selects, and the previews call each layout
 * directly with fixed sample data.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.ThePrimaryButton
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.InspectWeChatResp

/**
 * 查看微信的对话框
 */
@Composable
fun InspectWechatDialog(
    modifier: Modifier = Modifier,
    model: InspectWeChatResp,
    onCopyWechat: (() -> Unit)? = null,
    onIncrementIntimacy: () -> Unit = {},  //引导用户去提升亲密度
    onUserPushedToSetWeChat: () -> Unit = {},
    onBuyWeChat: () -> Unit = {},
    onDispose: () -> Unit = {},
) {
    // The constant key means recomposition never restarts this effect, so the caller's onDispose
    // runs once, when the dialog leaves composition, rather than on each state change.
    DisposableEffect(key1 = "") {
        onDispose {
            onDispose.invoke()
        }
    }

    // Supplies the white rounded background and 16dp padding for every layout, so the layouts add
    // only their own vertical padding; if type matches no branch, this empty card is still drawn.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        // Only the callback that belongs to the chosen layout is wired, so for example type 2
        // never calls onBuyWeChat or onCopyWechat. Any value other than 1 to 4, such as the -1 in
        // the previews, draws nothing inside the card.
        when (model.type) {
            1 -> {
                WeChatNotSet(
                    modifier = Modifier.fillMaxWidth(),
                    resp = model,
                    onPushUserSetWechat = onUserPushedToSetWeChat
                )
            }

            2 -> {
                IntimacyNotEnough(
                    modifier = Modifier.fillMaxWidth(),
                    resp = model, onIncrementIntimacy = onIncrementIntimacy
                )
            }

            // The nullable onCopyWechat is wrapped in a lambda so that a missing handler makes the
            // copy button a no-op; the copying itself is left to the caller.
            3 -> {
                WeChatUnlocked(
                    modifier = Modifier.fillMaxWidth(),
                    resp = model,
                    onCopy = {
                        onCopyWechat?.invoke()
                    }
                )
            }



            4 -> {
                // 购买解锁微信
                BuyWechat(modifier = Modifier.fillMaxWidth(), resp = model, onBuyWeChat = onBuyWeChat)
            }

            else -> {}
        }
    }
}

/**
 * Standalone notice with its own white rounded background and padding, so it can be shown without
 * InspectWechatDialog's card. Only the message text can be changed, and the button simply forwards
 * onBuyVip.
 */
@Composable
fun NonVip(
    modifier: Modifier = Modifier,
    message: String = "您还不是VIP，当前无法查看对方微信",
    onBuyVip: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "温馨提示",
            color = Color(0xFFFF7D00),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        VSpacer(16.dp)

        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        VSpacer(32.dp)

        ThePrimaryTextButton(
            text = "前往购买VIP",
            onClick = onBuyVip
        )
    }
}

//亲密度满了，但是微信未填写
@Composable
private fun WeChatNotSet(
    modifier: Modifier = Modifier, resp: InspectWeChatResp, onPushUserSetWechat: () -> Unit = {}
) {
    // This vertical 16dp stacks on the outer card's 16dp, so when hosted by InspectWechatDialog
    // the content sits 32dp from the top and bottom edges and 16dp from the sides.
    Column(
        modifier = modifier.padding(vertical = 16.dp, horizontal = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "温馨提示",
            color = Color(0xFFFF7D00),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        VSpacer()
        // Here resp.title sits under the fixed orange heading as a secondary line, with
        // resp.content below it as grey body text.
        Text(
            text = resp.title,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF000000),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        VSpacer(16.dp)

        // 内容区域
        Text(
            text = resp.content,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        VSpacer(16.dp)

        UnlockWeChatWarning()

        VSpacer(32.dp)

        ThePrimaryTextButton(
            text = "点击邀请", onClick = onPushUserSetWechat
        )
    }
}


//亲密度没满
@Composable
private fun IntimacyNotEnough(
    modifier: Modifier = Modifier, resp: InspectWeChatResp, onIncrementIntimacy: () -> Unit = {}
) {
    // spacedBy(16.dp) replaces the VSpacer calls used elsewhere, so every child, including the
    // warning pill and both buttons, gets the same 16dp gap.
    Column(
        modifier = modifier.padding(vertical = 16.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.spacedBy(
            16.dp

        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = resp.title,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF000000),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // Narrowed to half the available width and fixed at 32dp tall, with two custom colors
        // passed by position after the named arguments.
        ThePrimaryTextButton(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(32.dp),
            text = "如何增加亲密度",
            Color(0xFFEA8B61),
            Color(0xFFFEF1EB)
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = resp.fu_title,
            fontSize = 15.sp,
            color = Color(0xFF000000),
            textAlign = TextAlign.Center
        )

        // 内容区域
        Text(
            text = resp.content,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        UnlockWeChatWarning()

        //前往提升的按钮

        ThePrimaryTextButton(
            text = "前往提升", onClick = onIncrementIntimacy
        )
    }
}


//亲密度够了，但是需要购买
@Composable
private fun BuyWechat(
    modifier: Modifier = Modifier, resp: InspectWeChatResp, onBuyWeChat: () -> Unit = {}
) {
    // Uses the same text order as IntimacyNotEnough (title, fu_title, content, warning pill)
    // without the half-width button, and ends with the purchase button that forwards onBuyWeChat.
    Column(
        modifier = modifier.padding(vertical = 16.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = resp.title,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF000000),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = resp.fu_title,
            fontSize = 15.sp,
            color = Color(0xFF000000),
            textAlign = TextAlign.Center
        )

        Text(
            text = resp.content,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        UnlockWeChatWarning()

        ThePrimaryTextButton(
            text = "付费解锁", onClick = onBuyWeChat
        )

    }
}


/**
 * Unlike the other layouts, resp.title is not a heading here but the label of the copy button, and
 * resp.content is the explanation above it.
 */
@Composable
private fun WeChatUnlocked(
    modifier: Modifier = Modifier,
    resp: InspectWeChatResp,
    onCopy: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(vertical = 16.dp, horizontal = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "温馨提示",
            color = Color(0xFFFF7D00),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        VSpacer(16.dp)

        Text(
            text = resp.content,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        VSpacer(24.dp)

        // The button only reports the tap through onCopy; nothing in this composable touches the
        // clipboard.
        ThePrimaryButton(onClick = { onCopy.invoke() }) {
            HorizontalCompoundText(
                endIcon = R.mipmap.ic_copy,
                content = { Text(text = resp.title) },
            )
        }
    }
}


/**
 * Pill with no text shared by three layouts: content is empty, so all it shows are the two mipmap
 * images. RoundedCornerShape(50) is a percentage, which gives fully round ends at any height. The
 * border and background come before the padding, so both wrap the padded area instead of sitting
 * inside it.
 */
@Composable
private fun UnlockWeChatWarning(modifier: Modifier = Modifier) {
    HorizontalCompoundText(
        modifier = modifier
            .border(1.dp, Color(0XFFDD595B), RoundedCornerShape(50))
            .background(Color(0XFFFEEFF6), RoundedCornerShape(50))
            .padding(horizontal = 16.dp, vertical = 4.dp),
        icon = R.mipmap.ic_unlock_wechat_warning,
        endIcon = R.mipmap.ic_unlock_wechat_warning_arror,
        content = {},
    )
}

/**
 * The previews call the private layouts directly and skip the type dispatch, so the -1 in each
 * sample response has no effect on which layout is drawn.
 */
@Preview
@Composable
fun PreviewWeChatNotSetDialog() {
    WeChatNotSet(
        resp = InspectWeChatResp(
            -1,
            "亲密度不够",
            "副标题",
            "内容",
            "wx",
            "1000",
            "xxxxx"
        )
    )
}


@Preview
@Composable
fun PreviewIntimacyNotEnough() {
    IntimacyNotEnough(
        resp = InspectWeChatResp(
            -1,
            "亲密度不够",
            "副标题",
            "内容",
            "wx",
            "1000",
            "xxxxx"
        )
    )
}

/**
 * This sample differs from the others only in its first text argument, which BuyWechat shows as
 * its bold title.
 */
@Preview
@Composable
fun PreviewBuyWechat() {
    BuyWechat(
        resp = InspectWeChatResp(
            -1,
            "温馨提示",
            "副标题",
            "内容",
            "wx",
            "1000",
            "xxxxx"
        )
    )
}

/**
 * Relies on NonVip's default message and its no-op purchase callback.
 */
@Preview
@Composable
fun PreviewNonVip() {
    NonVip()
}

/**
 * Shows the sample title as the label of the copy button, which is where WeChatUnlocked places
 * resp.title.
 */
@Preview
@Composable
fun PreviewWeChatUnlocked() {
    WeChatUnlocked(
        resp = InspectWeChatResp(
            -1,
            "亲密度不够",
            "副标题",
            "内容",
            "wx",
            "1000",
            "xxxxx"
        )
    )
}
