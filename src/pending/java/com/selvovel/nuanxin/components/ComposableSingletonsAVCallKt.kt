/*
 * Holds the fixed pieces of an audio/video call screen as composable lambdas: captions for
 * waiting, rejection, network failure and elapsed time, four labelled action buttons, accept and
 * hang-up images, and white centred status labels. Each value is created once, when the object is
 * first accessed, so a layout receives the same instance on every recomposition. Lambdas with a
 * LazyGridItemScope receiver can only be invoked inside a lazy grid item, while the plain ones fit
 * any composable slot. Several entries are empty lambdas.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.R

/**
 * Members with hyphens in their names must be written in backticks wherever they are referenced.
 */
object `ComposableSingletons$AVCallKt` {
    /**
     * Empty grid-item content, so invoking it emits nothing.
     */
    internal val `lambda-1`: @Composable LazyGridItemScope.() -> Unit = {}

    /**
     * Caption while the outgoing call waits for an answer; maxLines = 1 keeps it to one line, so a
     * narrow cell clips the text instead of wrapping it.
     */
    internal val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = { Text("正在等待对方接听...", maxLines = 1) }

    /**
     * Microphone button whose icon is loaded from a vector drawable resource; the label goes
     * through the trailing content lambda while the text argument is left empty.
     */
    internal val `lambda-3`: @Composable LazyGridItemScope.() -> Unit = { AVCallActionButton(
        contentDescription = "",
        imageVector = ImageVector.vectorResource(R.drawable.av_call_microphone_icon),
        modifier = Modifier,
        text = ""
    ) { Text("麦克风", modifier = Modifier) } }

    /**
     * Speaker button, built the same way as the microphone button but with the switch-on icon.
     */
    internal val `lambda-4`: @Composable LazyGridItemScope.() -> Unit = { AVCallActionButton(
        contentDescription = "",
        imageVector = ImageVector.vectorResource(R.drawable.av_call_switch_on_icon),
        modifier = Modifier,
        text = ""
    ) { Text("扬声器", modifier = Modifier) } }

    /**
     * Camera button using the video-on icon.
     */
    internal val `lambda-5`: @Composable LazyGridItemScope.() -> Unit = { AVCallActionButton(
        contentDescription = "",
        imageVector = ImageVector.vectorResource(R.drawable.av_call_video_on_icon),
        modifier = Modifier,
        text = ""
    ) { Text("摄像头", modifier = Modifier) } }

    /**
     * Button labelled as other options, using the av_call_set icon.
     */
    internal val `lambda-6`: @Composable LazyGridItemScope.() -> Unit = { AVCallActionButton(
        contentDescription = "",
        imageVector = ImageVector.vectorResource(R.drawable.av_call_set),
        modifier = Modifier,
        text = ""
    ) { Text("其他", modifier = Modifier) } }

    /**
     * Accept image fixed at 48 dp square; it has no grid receiver, so it fits any slot, such as a
     * button's content.
     */
    internal val `lambda-7`: @Composable () -> Unit = {
        Image(
            ImageVector.vectorResource(R.drawable.av_call_accept_icon),
            contentDescription = "",
            modifier = Modifier.size(48.dp)
        )
    }

    /**
     * Hang-up image, the same 48 dp size as the accept image.
     */
    internal val `lambda-8`: @Composable () -> Unit = {
        Image(
            ImageVector.vectorResource(R.drawable.av_call_hang_up_icon),
            contentDescription = "",
            modifier = Modifier.size(48.dp)
        )
    }

    /**
     * Duration caption, a constant string, so it does not advance by itself.
     */
    internal val `lambda-9`: @Composable LazyGridItemScope.() -> Unit = { Text("00:00", maxLines = 1) }
/**
 * In-call caption without a grid receiver.
 */
internal val `lambda-10`: @Composable () -> Unit = {Text("通话中")}
/**
 * Hang-up button at 64 dp; size comes before background in the chain, so the red fills exactly the
 * 64 dp box.
 */
internal val `lambda-11`: @Composable () -> Unit = {AVCallActionButton(
    contentDescription = "",
    imageVector = ImageVector.vectorResource(R.drawable.av_call_hang_up_icon),
    modifier = Modifier.size(64.dp).background(Color.Red),
    text = ""
) {
    Text("挂断",)
}}
/**
 * Both this lambda and the next draw nothing when invoked.
 */
internal val `lambda-12`: @Composable () -> Unit = {}
internal val `lambda-13` :@Composable () -> Unit = {}
/**
 * Grid caption for a rejected call, kept to one line like the other grid captions.
 */
internal val `lambda-18` :@Composable LazyGridItemScope.() -> Unit = {Text("已拒绝接听", maxLines = 1)}
/**
 * Network-error caption asking the user to call again later; being the longest caption, it is the
 * most likely to be clipped by maxLines = 1.
 */
internal val `lambda-19` :@Composable LazyGridItemScope.() -> Unit = {Text("网络异常，请稍后再拨", maxLines = 1)}
    /**
     * From here on, status labels share white, centred text, so a change of style has to be
     * repeated in each entry.
     */
    internal val `lambda-20`: @Composable () -> Unit =
        { Text(text = "主动拨打...", color = Color.White, textAlign = TextAlign.Center) }
    /**
     * Label shown while a call is being answered.
     */
    internal val `lambda-21`: @Composable () -> Unit =
        { Text(text = "接听中...", color = Color.White, textAlign = TextAlign.Center) }
    /**
     * Rejected by this side, as opposed to the next entry, where the other side rejected.
     */
    internal val `lambda-22`: @Composable () -> Unit =
        { Text(text = "已拒绝", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-23`: @Composable () -> Unit =
        { Text(text = "被拒绝", color = Color.White, textAlign = TextAlign.Center) }
    /**
     * This entry and the next three label failures when answering, calling, receiving and sending.
     */
    internal val `lambda-24`: @Composable () -> Unit =
        { Text(text = "接听异常", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-25`: @Composable () -> Unit =
        { Text(text = "呼叫异常", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-26`: @Composable () -> Unit =
        { Text(text = "接收异常", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-27`: @Composable () -> Unit =
        { Text(text = "发送异常", color = Color.White, textAlign = TextAlign.Center) }
    /**
     * This entry and the four after it use the same styling but carry no text content.
     */
    internal val `lambda-28`: @Composable () -> Unit =
        { Text(text = "", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-29`: @Composable () -> Unit =
        { Text(text = "", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-30`: @Composable () -> Unit =
        { Text(text = "", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-31`: @Composable () -> Unit =
        { Text(text = "", color = Color.White, textAlign = TextAlign.Center) }
    internal val `lambda-32`: @Composable () -> Unit =
        { Text(text = "", color = Color.White, textAlign = TextAlign.Center) }
    /**
     * This entry and the next three are empty grid-item lambdas.
     */
    internal val `lambda-14`: @Composable LazyGridItemScope.() -> Unit = {}
    internal val `lambda-15`: @Composable LazyGridItemScope.() -> Unit = {}
    internal val `lambda-16`: @Composable LazyGridItemScope.() -> Unit = {}
    internal val `lambda-17`: @Composable LazyGridItemScope.() -> Unit = {}
}
