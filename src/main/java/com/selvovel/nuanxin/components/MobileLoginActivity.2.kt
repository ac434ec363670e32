/*
 * Builds the phone-number login screen in Jetpack Compose. The body composable keeps the number,
 * code, agreement checkbox and countdown in remembered state and passes them down to the smaller
 * Mobile, Captcha and GetCaptchaButton composables, which report edits back through callbacks.
 * Requesting a code starts getLoginCaptcha on the Coroutines.io helper and sets the countdown to
 * 59, which a keyed LaunchedEffect then lowers once a second until it reaches zero. Submitting
 * hands the number and code to the caller's onSubmit, and the WeChat button, shown only for a
 * fixed set of package names, calls onWechatLogin once the agreement box is ticked.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.LinkText
import com.selvovel.nuanxin.LinkTextData
import com.selvovel.nuanxin.MyCheckBox
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.getLoginCaptcha
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.web.WebActivity
import kotlinx.coroutines.delay

/**
 * All input lives in state remembered here, so the caller sees the number and code only when the
 * login button fires onSubmit; a null onSubmit makes that button do nothing.
 */
@Composable
fun MobileLoginActivityBody(
    modifier: Modifier = Modifier,
    onSubmit: ((String, String) -> Unit)? = null,
    onWechatLogin: () -> Unit = {}
) {
    // The remembered link list and the package check below each capture this context once, so they
    // keep the context from the first composition.
    val context = LocalContext.current
    var mobile by remember {
        mutableStateOf("")
    }
    var captcha by remember {
        mutableStateOf("")
    }
    var checked by remember { mutableStateOf(false) }
    // Seconds left before another code may be requested; zero means no countdown is running, and
    // any positive value greys out and disables GetCaptchaButton.
    var cd by remember {
        mutableIntStateOf(0)
    }
    // Built once per composition lifetime; the two agreement entries open their pages in
    // WebActivity with the item and tag that LinkText passes to onClick, while the first, grey
    // entry has no handler.
    val linkData = remember {
        arrayListOf<LinkTextData>(
            LinkTextData(text = "我已阅读并同意", color = Color.Gray),
            LinkTextData(
                text = "《服务协议》",
                tag = "服务协议",
                annotation = "https://app.example/h5/#/pages/serviceAgreement/serviceAgreement",
                color = Color(0xFFE86BFC),
                onClick = {
                    WebActivity.start(
                        context,
                        it.item,
                        it.tag
                    )
                }),
            LinkTextData(
                text = "《隐私政策》",
                tag = "隐私政策",
                annotation = "https://app.example/h5/#/pages/privacyPolicy/privacyPolicy",
                color = Color(0xFFE86BFC),
                onClick = {
                    WebActivity.start(
                        context,
                        it.item,
                        it.tag
                    )
                }),
        )
    }

    // Counts the captcha cooldown down once per second
    LaunchedEffect(cd) {
        // The effect is keyed on cd, so each decrement restarts it and forms a one-second chain:
        // 59 counts down to 0 in 59 steps, and at 0 the effect waits once, changes nothing and
        // stops until cd is set again.
        delay(1000)
        if (cd > 0) {
            cd--
        }
    }

    // Only these packages offer the other login methods
    val showOtherLogin = remember {
        // Compared against the running app's package name once, not on every recomposition.
        listOf(
            "com.selvovel.nuanxin",
            "com.selvovel.app326",
            "app.chat.v3"
        ).contains(context.packageName)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty box that takes a tenth of the column's height as top spacing.
        Box(Modifier.fillMaxHeight(0.1f))

        Text(
            text = "手机验证码登录",
            color = Color(0xE6000000),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Text(
            text = "手机号+验证码直接登录",
            color = Color(0x99000000),
            fontSize = 14.sp,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        VSpacer(64.dp)

        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Mobile(Modifier.height(56.dp), mobile) {
                mobile = it
            }
            // Code requests are allowed once the number has exactly 11 characters; only the length
            // is checked here, not the characters.
            Captcha(
                Modifier.height(56.dp),
                captcha,
                {
                    captcha = it
                },
                enabled = mobile.length == 11,
                cd = cd,
                onGetCaptcha = {
                    Coroutines.io {
                        // The request runs off the main thread and its result is not read here, so
                        // the countdown below starts at once whatever the request returns.
                        getLoginCaptcha(mobile)
                    }
                    cd = 59
                }
            )
        }

        VSpacer(16.dp)

        // The enabled state depends only on the checkbox; the number and code are passed to
        // onSubmit as typed, empty or not.
        TheButton(
            Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
                .height(44.dp)
                .background(
                    Color(0xFFE86BFC),
                    RoundedCornerShape(50)
                ),
            onClick = {
                onSubmit?.invoke(mobile, captcha)
            },
            enabled = checked,
        ) {
            Text(
                text = "登录",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }

        VSpacer(16.dp)

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MyCheckBox(
                checked = checked,
                onCheckedChange = {
                    checked = it
                }
            )
            HSpacer()
            LinkText(
                style = TextStyle(fontSize = 12.sp),
                linkTextData = linkData,
            )
        }

        // When this is false the WeChat block and its spacers are left out of the layout entirely,
        // not just hidden.
        if (showOtherLogin) {
            VSpacer(72.dp)

            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "其他登录方式",
                    color = Color(0xE6000000),
                    fontSize = 14.sp,
                )

                VSpacer(16.dp)

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    TheButton(
                        Modifier
                            .background(Color.White, RoundedCornerShape(50))
                            .padding(6.dp),
                        onClick = {
                            if (checked) {
                                onWechatLogin()
                            } else {
                                Toaster.show("请先阅读并同意服务协议和隐私政策")
                            }
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.mipmap.v3_login_icon_wx),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }
            }
            VSpacer(96.dp)
        }
    }
}

@Preview
@Composable
fun PreviewMobileLoginActivityBody() {
    // The background image is drawn first, so the login body, as the later Box child, is painted
    // over it.
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Background(R.mipmap.v3_activity_bg)
        MobileLoginActivityBody(
            Modifier.fillMaxSize()
        )
    }
}

/**
 * A labelled number field; its fixed 81dp label width matches the one in Captcha, so both text
 * fields start at the same horizontal position.
 */
@Composable
fun Mobile(
    modifier: Modifier = Modifier,
    value: String,
    onValueChanged: (String) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "手机号",
            color = Color(0xE6000000),
            fontSize = 16.sp,
            modifier = Modifier.width(81.dp)
        )

        // The number keyboard only sets the input type hint; the raw string, pasted text included,
        // goes straight to onValueChanged.
        TheTextField(
            value = value,
            placeholder = "请输入手机号",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            onValueChange = onValueChanged,
        )
    }
}

@Composable
fun Captcha(
    modifier: Modifier = Modifier,
    value: String,
    onValueChanged: (String) -> Unit,
    enabled: Boolean = false,
    cd: Int = 0,
    onGetCaptcha: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "验证码",
            color = Color(0xE6000000),
            fontSize = 16.sp,
            modifier = Modifier.width(81.dp)
        )

        // Weight 1 gives this box the row width left after the label, and because Box stacks later
        // children on top, the button is drawn over the right end of the full-width text field.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            TheTextField(
                modifier = Modifier.fillMaxWidth(),
                value = value,
                placeholder = "请输入验证码",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                onValueChange = onValueChanged,
            )
            GetCaptchaButton(
                onGetCaptcha = onGetCaptcha,
                enabled = enabled,
                cd = cd,
            )
        }
    }
}

/**
 * The button works only when enabled is true and cd is 0; the same condition picks the pink border
 * and text colour, so its look always matches whether a click will do anything.
 */
@Composable
fun GetCaptchaButton(
    modifier: Modifier = Modifier,
    onGetCaptcha: () -> Unit = {},
    enabled: Boolean = false,
    cd: Int = 0,
) {
    TheButton(
        modifier
            .border(
                width = 1.dp,
                color = if (enabled && cd == 0) Color(0xFFE86BFC) else Color.Gray,
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        // Sends only with an 11-digit number and no countdown running.
        onClick = { if (enabled && cd == 0) onGetCaptcha() }
    ) {
        // Any positive cd shows the seconds left, such as "42 s", even when the number is too
        // short; at 0 the request label comes back.
        Text(
            text = if (cd > 0) "${cd} s" else "获取验证码",
            color = if (enabled && cd == 0) Color(0xFFE86BFC) else Color.Gray,
            fontSize = 13.sp,
            lineHeight = 13.sp
        )
    }
}
