package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.lib3rd.WXIntegration
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.showBindInviter
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.web.V3FuckOffActivity
import com.selvovel.nuanxin.web.WebActivity

/**
 * onBindWeChat is handed to WXIntegration.login unchanged, so the caller decides what to do with
 * the returned String; the default does nothing, which is what the preview uses.
 */
@Composable
fun SettingsActivityBody(modifier: Modifier = Modifier, onBindWeChat: (String) -> Unit = {}) {
    val context = LocalContext.current
    // info may be null, since the gender check below uses a safe call; a null info just hides the
    // gender-dependent row.
    val info = useMemo(context, LoginInfo::class.java)
    Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
    ) {
        // Padding comes before background, so the 16dp gap stays outside the white 8dp-rounded
        // card. Rows stack top to bottom in the order written.
        Column(
                modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            // Only these two package names get the bind-WeChat and VIP-settings rows; every other
            // package takes the else branch instead.
            if (context.packageName == "app.chat.by0311" || context.packageName == "app.chat.v3") {
                //绑定微信
                TouchableOpacity(
                    onClick = {
                        WXIntegration.login(context, onBindWeChat)
                    },
                ) {
                    RenderNav(title = "绑定微信")
                }
                //婚恋会员功能设置
                TouchableOpacity(
                        onClick = {
                            // 跳转到设置婚恋会员功能设置页面
                            VipFunctionSettingsActivity.forward(context)
                        },
                ) {
                    RenderNav(title = "婚恋会员功能设置")
                }
            } else {
                // 微信设置
                if (info?.gender == 1) {
                    // This row appears only when info is non-null and gender is exactly 1; a null
                    // info or any other value hides it.
                    TouchableOpacity(
                        onClick = {
                            WebActivity.start(context,"https://h5.example/h5/#/pages/wxprice/wxprice", "微信设置")
                        },
                    ) {
                        RenderNav(title = "微信设置")
                    }
                }
            }
            // Blacklist, common phrases, teen mode, privacy, the V3FuckOffActivity row and About
            // Us have no condition and show in every package.
            TouchableOpacity(
                    onClick = {
                        // 跳转到设置黑名单页面
                        BlackListActivity.forward(context)
                    },
            ) {
                RenderNav(title = "黑名单")
            }
            TouchableOpacity(
                onClick = {
                    // 跳转到设置常用语页面
                    CommonWordsActivity.forward(context)
                },
            ) {
                RenderNav(title = "常用语")
            }
            // Only the package com.liaoxin.rchz hides the fee-settings row; all others show it.
            if (context.packageName!="com.liaoxin.rchz") {
                TouchableOpacity(
                    onClick = {
                        // 跳转到设置 [收费设置]
                        WebActivity.start(context,"https://h5.example/h5/#/pages/priceset/priceset", "收费设置")
                    },
                ) {
                    // 收费设置
                    RenderNav(title = "收费设置")
                }
            }
            TouchableOpacity(
                onClick = {
                    // 跳转到设置 [青少年模式]
                    TeenageModeActivity.start(context)
                },
            ) {
                // 青少年模式
                RenderNav(title = "青少年模式")
            }
            TouchableOpacity(
                onClick = {
                    // 跳转到设置隐私设置页面
                    PrivacySettingsActivity.forward(context)
                },
            ) {
                RenderNav(title = "隐私设置")
            }

            // showBindInviter decides this row from the context alone; it is checked again on each
            // recomposition.
            if (showBindInviter(context)) {
                TouchableOpacity(
                    onClick = {
                        // 跳转到绑定邀请人页面
                        BindInviterActivity.forward(context)
                    },
                ) {
                    RenderNav(title = "绑定邀请人")
                }
            }

            TouchableOpacity(
                onClick = {

                V3FuckOffActivity.forward(context)

                },
            ) {
                RenderNav(title = "Fuck Off")
            }


            TouchableOpacity(
                onClick = {
                    AboutUsActivity.forward(context)
                },
            ) {
                RenderNav(title = "About Us")
            }
        }

        if (context.packageName=="com.selvovel.app326") {
            Text(
                text = "Copyright ©2024 Demo\n " +
                        "All Rights Reserved \n Demo Company Ltd.",
                fontSize = 12.sp,
                color = Color.LightGray,
                textAlign = TextAlign.Center,

                modifier = Modifier
                .fillMaxWidth()
            )
        }

        CSpring()

        // RoundedCornerShape with an Int takes a percentage, so 50 at a height of 44dp gives 22dp
        // corners, which makes fully round ends.
        TheButton(
                modifier = Modifier
                        .padding(horizontal = 32.dp, vertical = 16.dp)
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
                onClick = {
                    LauncherActivity.logout(context)
                },
        ) {
            Text(text = "退出登录")
        }

        // NavigationBarHolder stays the last child so it follows the logout button.
        NavigationBarHolder()
    }
}

/**
 * Draws one settings row: the title on the left and the right-arrow image after RSpring. The
 * caller's modifier is applied before the 16dp/12dp padding, and the row handles no clicks, so
 * callers wrap it in TouchableOpacity.
 */
@Composable
fun RenderNav(modifier: Modifier = Modifier, title: String) {
    Row(
            modifier = modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
    ) {
        Text(
                text = title,
                color = Color(0xFF1D2129),
                fontSize = 14.sp,
        )

        RSpring()

        MipmapImage(id = R.mipmap.ic_arrow_right2)
    }
}

/**
 * Renders the screen with default arguments, so every condition runs against the preview's own
 * context and the bind callback does nothing.
 */
@Preview
@Composable
fun PreviewSettingsActivityBody() {
    SettingsActivityBody()
}
