/*
 * Builds full-width, 44dp, pill-shaped Compose buttons on one shared base. TheButton passes the
 * tap handler and enabled state to TouchableOpacity and shows either a white spinner or the
 * caller's content. The two primary variants fill a coloured background, while the secondary one
 * draws a gray outline instead. Each variant appends its width, height and shape after the
 * caller's modifier, and TheButton then adds the alpha. The preview functions render default
 * instances.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Preview
@Composable
fun PreviewThePrimaryTextButton() {
    ThePrimaryTextButton(
        text = "Button"
    )
}

@Composable
fun TheButton(
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Disabled buttons are dimmed to 35% opacity, but a loading button keeps full opacity while
    // taps are still blocked by passing enabled && !loading.
    TouchableOpacity(
        modifier = modifier.alpha(if (enabled) 1f else .35f),
        contentAlignment = Alignment.Center,
        onClick = onClick,
        enabled = enabled && !loading,
    ) {
        // set height to fillMaxHeight * ratio
        if (loading)
            // The spinner is square and 60% of the button height, so in a 44dp button it is about
            // 26.4dp across.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxHeight(.6f)
                    .aspectRatio(1f),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        else
            content()
    }
}


@Composable
fun ThePrimaryTextButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = Color.White,
    background: Color = Color(0xFFE86BFC),
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {}
) {
    // RoundedCornerShape(50) is a percentage, so each corner radius is half the 44dp height
    // (22dp), which gives fully round ends.
    TheButton(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(background, RoundedCornerShape(50)),
        loading = loading,
        enabled = enabled,
        onClick = onClick
    ) {
        // The line height equals the 14sp font size, so the line adds no extra leading. The
        // secondary button's text keeps the default line height.
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp,
        )
    }
}


@Preview
@Composable
fun PreviewTheSecondaryTextButton() {
    TheSecondaryTextButton(text = "Button")
}

@Composable
fun TheSecondaryTextButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = Color.LightGray,
    onClick: () -> Unit = {}
) {
    // No loading or enabled value is forwarded, so TheButton's defaults apply: this button is
    // always enabled and never shows the spinner.
    TheButton(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .border(1.dp, Color.Gray, RoundedCornerShape(50)),
        onClick = onClick
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}


@Preview()
@Composable
fun ThePrimaryButton(
    modifier: Modifier = Modifier,
    background: Color = Color(0xFFE86BFC),
    enable: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit = {
        Text("Button")
    }
) {
    // The parameter named enable is forwarded as TheButton's enabled. The @Preview works because
    // every parameter has a default, and the default content is a plain "Button" text.
    TheButton(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(background, RoundedCornerShape(50)),
        loading = loading,
        enabled = enable,
        onClick = onClick,
    ) {
        content()
    }
}
