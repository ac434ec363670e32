/*
 * Keeps seven composable lambdas as stored values in a singleton object, so each one is created
 * only once and can be passed as slot content. Two of them fill a navigation-bar area with the
 * background color resource. One draws a back arrow that finishes the hosting activity. Four
 * render full-width navigation rows through RenderNav, each with a fixed title.
 */
package com.selvovel.nuanxin.components

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R

object `ComposableSingletons$AboutUsActivityKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        NavigationBarHolder(colorResource(R.color.colorBackground))
    }
    internal val lambda_2: @Composable () -> Unit = @Composable {
        // The context is read here, during composition, because the click callback runs outside
        // composition and cannot read LocalContext itself; the as? cast makes a click do nothing
        // when the context is not an Activity.
        val context = LocalContext.current
        // The two padding calls stack to 10dp at the start and 20dp at the end, leaving a
        // 6dp-wide, full-height drawing area in which the image is centered and shrunk, never
        // enlarged, by ContentScale.Inside; clipping before clickable keeps the touch feedback
        // inside the circle.
        Image(
            painter = painterResource(R.mipmap.ic_title_back),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 7.dp)
                .padding(end = 10.dp)
                .width(6.dp)
                .fillMaxHeight()
                .clip(CircleShape)
                .clickable {
                    (context as? Activity)?.finish()
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.Inside
        )
    }
    internal val lambda_3: @Composable () -> Unit = @Composable {
        NavigationBarHolder(colorResource(R.color.colorBackground))
    }
    internal val lambda_4: @Composable () -> Unit = @Composable {
        RenderNav(
            modifier = Modifier.fillMaxWidth(),
            title = "隐私政策"
        )
    }
    internal val lambda_5: @Composable () -> Unit = @Composable {
        RenderNav(
            modifier = Modifier.fillMaxWidth(),
            title = "防诈骗指南"
        )
    }
    internal val lambda_6: @Composable () -> Unit = @Composable {
        RenderNav(
            modifier = Modifier.fillMaxWidth(),
            title = "App备案信息"
        )
    }
    /**
     * Passing the arguments by name in a different order from the lambdas above does not change
     * the call.
     */
    internal val lambda_7: @Composable () -> Unit = @Composable { RenderNav(title = "检查更新", modifier = Modifier.fillMaxWidth()) }
}
