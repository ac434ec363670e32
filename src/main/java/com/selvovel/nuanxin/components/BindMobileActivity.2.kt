/*
 * Builds the phone-binding form: a mobile field and a captcha field inside a white rounded card, a
 * submit button, and an agreement checkbox followed by linked agreement text. All input lives in
 * remembered state holders inside BindMobileActivityBody. The captcha request and the submit
 * callback read those holders when they run, so they get the values typed at that moment. The
 * submit button follows only the checkbox, and the captcha control only the mobile length. The
 * preview renders the form with no submit callback.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.LinkText
import com.selvovel.nuanxin.LinkTextData
import com.selvovel.nuanxin.MyCheckBox
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.getLoginCaptcha
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.web.WebActivity


@Composable
fun BindMobileActivityBody(
    modifier: Modifier = Modifier,
    onSubmit: ((String, String) -> Unit)? = null,
) {
    val context = LocalContext.current
    val mobile = remember { mutableStateOf("") }
    val captcha = remember { mutableStateOf("") }
    val checked = remember { mutableStateOf(false) }

    // Countdown value handed to Captcha. It starts at 0 and is set to 59 each time a captcha is
    // requested.
    val cd = remember { mutableIntStateOf(0) }
    // The list is built once, so its click lambdas keep the context from the first composition.
    // The first entry has no tag or onClick and renders as plain gray text. The other two entries
    // open WebActivity with the clicked entry's item and tag.
    val list = remember {
        arrayListOf(
            LinkTextData(
                text = "我已阅读并同意",
                color = Color.Gray
            ),
            LinkTextData(
                text = "《服务协议》",
                tag = "服务协议",
                annotation = "https://h5.example/h5/#/pages/serviceAgreement/serviceAgreement",
                color = Color(0xFFE86BFC),
                onClick = {
                    WebActivity.start(context, it.item, it.tag)
                }
            ),
            LinkTextData(
                text = "《隐私政策》",
                tag = "隐私政策",
                annotation = "https://h5.example/h5/#/pages/privacyPolicy/privacyPolicy",
                color = Color(0xFFE86BFC),
                onClick = {
                    WebActivity.start(context, it.item, it.tag)
                }
            )
        )
    }
    // The request is launched through Coroutines.io and is not awaited. The countdown is set to 59
    // at once, whatever the request's outcome. The lambda has no remember keys, but it reads
    // mobile.value only when it runs, so it sends the current number.
    val onGetCaptcha = remember {
        {
            Coroutines.io {
                getLoginCaptcha(mobile.value)
            }
            cd.intValue = 59
        }
    }
    // Keyed on onSubmit, so a new callback from the caller replaces the lambda. When onSubmit is
    // null, as in the preview, a click does nothing.
    val onClick = remember<() -> Unit>(onSubmit) {
        { onSubmit?.invoke(mobile.value, captcha.value) }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Leaves a top gap of one tenth of the height that the column's constraints allow.
        Box(modifier = Modifier.fillMaxHeight(0.1f))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "绑定手机号",
            color = Color(0xE6000000),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "绑定手机号",
            color = Color(0x99000000),
            fontSize = 14.sp
        )
        VSpacer(64.dp)
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(color = Color.White, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The mobile field writes each edit straight into the mobile state, which drives the
            // Captcha enabled check below.
            Mobile(Modifier.height(56.dp), mobile.value) { mobile.value = it }
            // enabled checks only that the length is 11. The characters are not checked to be
            // digits.
            Captcha(
                modifier = Modifier.height(56.dp),
                value = captcha.value,
                onValueChanged = { captcha.value = it },
                enabled = mobile.value.length == 11,
                cd = cd.intValue,
                onGetCaptcha = onGetCaptcha
            )
        }
        VSpacer(16.dp)
        // The button is enabled by the checkbox alone. The mobile and captcha values are passed to
        // onSubmit as they stand, including when they are empty.
        TheButton(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
                .height(44.dp)
                .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
            enabled = checked.value,
            onClick = onClick
        ) {
            Text("绑定手机号")

        }

        VSpacer(16.dp)
        // 协议勾选区域
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Toggling the checkbox writes checked, which recomposes the button's enabled flag.
            MyCheckBox(
                checked = checked.value
            ) { checked.value = it }
            HSpacer()
            // Only the two entries with an onClick react to taps. The leading gray text stays
            // inert.
            LinkText(
                linkTextData = list,
                style = TextStyle(
                    fontSize = 12.sp,
                )
            )
        }
    }
}


/**
 * The preview fills the screen with a light gray background so the white card stands out.
 */
@Preview(showBackground = true)
@Composable
fun PreviewBindMobileActivityBody() {
    BindMobileActivityBody(Modifier.fillMaxSize().background(Color.LightGray))
}
