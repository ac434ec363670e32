/*
 * Shows a stream of floating notices: the container requests data when it has none, and each
 * notice slides in, stays, slides out, then calls back to request the next one. The visibility
 * flag is reset and the timing coroutine restarted whenever the data object changes, so the caller
 * drives the sequence simply by swapping data.
 */
package com.selvovel.nuanxin.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.StatusBarHolder
import kotlinx.coroutines.delay

@Composable
fun FloatingNoticeContainer(
    modifier: Modifier = Modifier,
    data: FloatingNoticeData? = null,
    onPullFloatingNoticeData: (() -> Unit)? = null
) {
    // Keyed on Unit, so this runs only on first composition; later requests come only from onEnd.
    LaunchedEffect(Unit) {
        if(data == null){
            onPullFloatingNoticeData?.invoke()
        }
    }

    Column(
        modifier =  modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusBarHolder()
        // With null data only StatusBarHolder is laid out, and nothing requests more until new
        // data arrives.
        data?.apply {
            FloatingNotice(
                modifier = Modifier.fillMaxWidth(),
                data = this,
                onEnd = {
                    onPullFloatingNoticeData?.invoke()
                }
            )
        }
    }

}

@Composable
private fun FloatingNotice(
    modifier: Modifier = Modifier,
    data: FloatingNoticeData,
    onEnd: () -> Unit
) {

    // Keyed on data so a new notice starts hidden and replays its enter animation.
    val visible = remember(data) {
        mutableStateOf(false)
    }

    // Timeline: 125 ms before showing, 2500 ms visible, then 250 ms matching the exit tween, so
    // onEnd fires about 2875 ms in, after the slide-out ends. A data change cancels this
    // coroutine, so the old notice never calls onEnd.
    LaunchedEffect(data) {
        delay(125)
        visible.value = true
        delay(2500)
        visible.value = false
        delay(250)
        onEnd()
    }

    // Enters from the right (offset +width) and exits to the left (offset -width), so the bar
    // travels across the screen.
    AnimatedVisibility(
        visible = visible.value,
        enter = slideInHorizontally(animationSpec = tween(250), initialOffsetX = {
            +it
        }),
        exit = slideOutHorizontally(animationSpec = tween(250),
            targetOffsetX = {
                -it
            })
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(listOf(Color(0xFFD04BFF), Color(0xED6AFF))),
                    shape = RoundedCornerShape(50)
                )
                .padding(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Avatar(avatar = data.imgLeft, size = 32.12.dp)
            Text(
                text = data.content,
                color = Color(0xFFFFFFFF),
                fontSize = 14.sp
            )
        }
    }
}

@Preview
@Composable
private fun PreviewFloatingNotice() {
    // The no-op onEnd means the preview stops after one cycle.
    FloatingNotice(
        data = FloatingNoticeData("", "xxxxx充值了  9999999"),
        onEnd = {}
    )
}
