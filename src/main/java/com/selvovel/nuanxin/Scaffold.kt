/*
 * Reusable Compose pieces for screens: a theme wrapper, a touch-blocking progress overlay, spacing
 * helpers, icon-and-text layouts, a checkbox picked per app package, a keyboard-height placeholder
 * and an embedded Android image banner. MipmapImage and TouchableOpacity are the base layer:
 * compound texts and IconCompoundText draw their icons through MipmapImage and take taps through
 * TouchableOpacity. Across those helpers a drawable id of 0 or less means no image, which lets
 * icon parameters default to 0. TheBanner keeps its current list in the Android view's tag so that
 * recomposition resets the slides only when the list really changes.
 */
package com.selvovel.nuanxin

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView.ScaleType.FIT_XY
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalUseFallbackRippleImplementation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.components.The0311CheckBox
import com.selvovel.nuanxin.components.TheBaseCheckBox
import com.hjq.toast.Toaster
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

@OptIn(ExperimentalMaterialApi::class)
@Suppress("DEPRECATION_ERROR")
@Composable
fun MyTheme(content: @Composable () -> Unit) {
    // The fallback ripple is the one that reads LocalRippleTheme; MaterialTheme picks it up here.
    CompositionLocalProvider(LocalUseFallbackRippleImplementation provides true) {
    // LocalRippleTheme is provided inside MaterialTheme so that NoRippleTheme takes precedence
    // over any ripple theme MaterialTheme itself provides to content.
    MaterialTheme {
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
            content()
        }
    }
    }
}

@Composable
fun Hud() {
    // Full-screen overlay that swallows all touches while the spinner is shown
    Box(modifier = Modifier.pointerInput(Unit) {
        // Reading in the Initial pass lets this overlay see each event before its children do, and
        // consuming every change stops anything else from acting on the gesture; the loop ends
        // only when the Hud leaves composition.
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { it.consume() }
            }
        }
    }.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) {
        // Centered 120dp translucent card holding the white spinner, drawn over the half-black
        // backdrop.
        Box(modifier = Modifier.focusable(true).size(120.dp).background(Color(0xA0000000), RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color.White)
        }
    }
}

@Composable
fun TouchableOpacity(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.CenterStart, onClick: () -> Unit, enabled: Boolean = true, content: @Composable () -> Unit) {
    // The remembered source survives recomposition, so press state is tracked across frames rather
    // than reset.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // While pressed the whole content fades to half opacity; with indication null this fade is the
    // only press feedback. When enabled is false no press is emitted, so alpha stays 1.
    Box(modifier = modifier.alpha(if(isPressed) 0.5f else 1f)
        .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick), contentAlignment = contentAlignment) {
        content()
    }
}

@Composable
fun MipmapImage(id: Int, modifier: Modifier = Modifier, alignment: Alignment = Alignment.Center, contentScale: ContentScale = ContentScale.Fit, alpha: Float = 1f, colorFilter: ColorFilter? = null, onClick: (() -> Unit)? = null) {
    // An id of 0 or less draws nothing at all, which callers use to mean absent.
    if(id > 0) {
        val content = @Composable { Image(painter = painterResource(id), contentDescription = "", modifier = modifier, alignment = alignment, contentScale = contentScale, alpha = alpha, colorFilter = colorFilter) }
        // When onClick is given, the image is wrapped in TouchableOpacity; the modifier stays on
        // the Image, not on the wrapper.
        if(onClick != null) TouchableOpacity(onClick = onClick) { content() } else content()
    }
}

/**
 * FillBounds stretches the drawable to the full size without keeping its aspect ratio.
 */
@Composable
fun Background(id: Int = R.drawable.background) = MipmapImage(id, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)

@Composable
fun NotImplemented(color: Color = Color.Black) = Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){ Text("该功能暂未实现", color = color) }

@Composable
fun VSpacer(height: Dp = 8.dp) = Spacer(Modifier.height(height))

@Composable
fun HSpacer(width: Dp = 8.dp) = Spacer(Modifier.width(width))

/**
 * Weight 1 takes the row's leftover width and pushes later siblings to the end; several springs
 * share that space equally.
 */
@Composable
fun RowScope.RSpring() = Spacer(modifier = Modifier.weight(1f))

@Composable
fun ColumnScope.CSpring() = Spacer(modifier = Modifier.weight(1f))

@Composable
fun MyCheckBox(modifier: Modifier = Modifier, checked: Boolean, enabled: Boolean = true, size: Dp = 16.dp, onCheckedChange: ((Boolean) -> Unit)? = null) {
    // The checkbox is chosen by the running app's package id: only "app.chat.by0311" gets
    // The0311CheckBox, and every other package gets TheBaseCheckBox, both with the same arguments.
    when(LocalContext.current.packageName) {
        "app.chat.by0311" -> The0311CheckBox(modifier, checked, enabled, size, onCheckedChange)
        else -> TheBaseCheckBox(modifier, checked, enabled, size, onCheckedChange)
    }
}

@Composable
fun HorizontalCompoundText(modifier: Modifier = Modifier, icon: Int = 0, endIcon: Int = 0, colorFilterLeft: ColorFilter? = null, colorFilterRight: ColorFilter? = null, padding: PaddingValues = PaddingValues(horizontal = 2.dp), drawableScale: Float = 1f, horizontalArrangement: Arrangement.Horizontal = Arrangement.Start, content: @Composable RowScope.() -> Unit) {
    Row(modifier = modifier, horizontalArrangement = horizontalArrangement, verticalAlignment = Alignment.CenterVertically) {
        // Modifier.scale changes only drawing, so a scaled icon keeps its unscaled layout size and
        // may overlap its neighbours.
        if(icon > 0) {
            MipmapImage(id = icon, modifier = Modifier.scale(drawableScale), colorFilter = colorFilterLeft)
            // Gaps are read with LayoutDirection fixed to Ltr, so the left value sits after the
            // start icon in any locale; with the default PaddingValues(horizontal = 2.dp) each gap
            // is 2dp, and a 0dp value adds no spacer.
            if(padding.calculateLeftPadding(LayoutDirection.Ltr) > 0.dp) HSpacer(width = padding.calculateLeftPadding(LayoutDirection.Ltr))
        }
        content()
        if(endIcon > 0) {
            // The end padding, again read as Ltr, separates the content from the end icon.
            if(padding.calculateEndPadding(LayoutDirection.Ltr) > 0.dp) HSpacer(width = padding.calculateEndPadding(LayoutDirection.Ltr))
            MipmapImage(id = endIcon, modifier = Modifier.scale(drawableScale), colorFilter = colorFilterRight)
        }
    }
}

@Composable
fun VerticalCompoundText(modifier: Modifier = Modifier, icon: Int = 0, drawableBottom: Int = 0, margins: PaddingValues = PaddingValues(vertical = 2.dp), text: @Composable () -> Unit) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        if(icon > 0) {
            MipmapImage(id = icon)
            // The gap under the top icon comes from the margins' bottom value, and the gap above
            // the bottom drawable from its top value; each spacer is added only when its value is
            // above 0dp.
            if(margins.calculateBottomPadding() > 0.dp) VSpacer(height = margins.calculateBottomPadding())
        }
        text()
        if(drawableBottom > 0) {
            if(margins.calculateTopPadding() > 0.dp) VSpacer(height = margins.calculateTopPadding())
            MipmapImage(id = drawableBottom)
        }
    }
}

/**
 * A tappable icon followed by its text.
 */
@Composable
fun IconCompoundText(text: String, imageSrc: Int, onClick: () -> Unit) {
    TouchableOpacity(onClick = onClick) {
        // The icon, with the default 2dp gap, is followed by 14sp black text, and the whole row
        // fades on press.
        HorizontalCompoundText(icon = imageSrc) { Text(text = text, color = Color.Black, fontSize = 14.sp) }
    }
}

@Composable
fun SoftKeyboardHolder(modifier: Modifier = Modifier, keyboardHeight: Int, content: (@Composable () -> Unit)? = null) {
    val density = LocalDensity.current
    // keyboardHeight is given in pixels
    val dpHeight = remember(keyboardHeight) { (keyboardHeight / density.density).dp }
    // Each new height animates from the current one, so a height of 0 smoothly collapses the box.
    val animatedHeight by animateDpAsState(targetValue = dpHeight, label = "SoftKeyboardHolder")
    Box(modifier = modifier.fillMaxWidth().height(animatedHeight), contentAlignment = Alignment.TopStart) { if(content != null) content() }
}
private fun imageAdapter(urls: List<String>) = object : BannerImageAdapter<String>(urls) {
    override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) { holder?.imageView?.scaleType = FIT_XY }
}

/**
 * AndroidView runs factory once per view and update on every recomposition; by default a tap shows
 * a toast with the item's title.
 */
@Composable
fun TheBanner(modifier: Modifier = Modifier, list: List<BannerItem>, onItemClick: (BannerItem) -> Unit = { Toaster.show("点击了：${it.title}") }) = AndroidView(factory = { context ->
    Banner<String, BannerImageAdapter<String>>(context).apply {
        // Storing the list in the tag here means the first update finds an equal list and skips a
        // redundant setDatas.
        tag = list
        setIndicator(CircleIndicator(context))
        // The adapter receives each item's image_url_text in list order.
        this.setAdapter(StringBannerAdapter(list.map { it.image_url_text }), true)
        // position indexes list directly, which holds because the adapter list was mapped from
        // list in the same order.
        this.setOnBannerListener(OnBannerListener { _, position -> onItemClick(list[position]) })
    }
}, modifier = modifier.background(Color.LightGray, RoundedCornerShape(8.dp)).clip(RoundedCornerShape(8.dp)), update = {
    it.layoutParams.apply { width = MATCH_PARENT; height = WRAP_CONTENT }
    if(it.tag != list) { it.tag = list; it.setDatas(list.map { item -> item.image_url_text }) }
    it.setOnBannerListener(OnBannerListener { _, position -> onItemClick(list[position]) })
    0x99ffffff.toInt().let { color -> it.setIndicatorNormalColor(color).setIndicatorSelectedColor(color) }
    it.start()
})
