/*
 * Renders a gender-selection screen: a heading and a note that gender cannot be changed after
 * registration, above a centered row of two tappable picture options. Each option reports its
 * choice through onSubmit as an integer code. The body keeps no state, so the caller decides what
 * each code means. The preview draws the body over the app background.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.backgroundResId

/**
 * onSubmit defaults to a no-op, so the preview can show the screen with taps doing nothing. The
 * caller's modifier applies only to the outer Column.
 */
@Composable
fun SetGenderActivityBody(modifier: Modifier = Modifier, onSubmit: (Int) -> Unit = {}) {
    // The context is read once so the package name can decide which artwork set both options use.
    val context = LocalContext.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        VSpacer(32.dp)

        // Color(0xE6000000) is black at about 90% opacity (alpha 0xE6 = 230 of 255). The note
        // below uses alpha 0x99, about 60%, so it reads as secondary.
        Text(
            text = "选择你的性别",
            fontSize = 24.sp,
            color = Color(0xE6000000),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        VSpacer(12.dp)

        Text(
            text = "注册成功后，性别不可更改",
            fontSize = 14.sp,
            color = Color(0x99000000),
            modifier = Modifier.padding(horizontal = 16.dp)
        )


        VSpacer(64.dp)

        // fillMaxWidth gives the row the full width, so Center can place the two options, 40dp
        // apart, in the middle.
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            // The v3 build ships its own placeholder artwork
            val male = if (context.packageName == "app.chat.v3") R.mipmap.v3_gender_placeholder_male else R.mipmap.gender_placeholder_male
            val female = if (context.packageName == "app.chat.v3") R.mipmap.v3_gender_placeholder_female else R.mipmap.gender_placeholder_female

            // Male maps to 0 and female maps to 1. onSubmit fires on every tap, so repeated taps
            // deliver the same code again.
            TouchableOpacity(
                onClick = {
                    onSubmit(0)
                }
            ) {
                VerticalCompoundText(icon = male) {
                    Text("男")
                }
            }
            HSpacer(40.dp)
            TouchableOpacity(
                onClick = {
                    onSubmit(1)
                }
            ) {
                VerticalCompoundText(icon = female) {
                    Text("女")
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewSetGenderActivityBody() {
    val context = LocalContext.current

    // The background is emitted first, so the body is drawn after it.
    Background(backgroundResId(context))
    SetGenderActivityBody(Modifier.fillMaxSize())
}
