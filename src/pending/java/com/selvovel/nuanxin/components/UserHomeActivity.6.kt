package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheStaticVerticalGrid
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import kotlin.math.roundToInt

/**
 * FlowRow belongs to the experimental layout API, so the opt-in is needed for this function to
 * compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun UserBaseInfo(
    modifier: Modifier = Modifier,
    user: SocialUser
) {
    val context = LocalContext.current
    Column(
        modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(
            "基本资料", fontSize = 14.sp, color = Color(0xFF1D2129),
            fontWeight = FontWeight.Bold
        )
        VSpacer()

        // The layout is picked at runtime from the application id, so one build of this screen
        // serves several app packages. Only "com.selvovel.nuanxin" gets the wrapping FlowRow; every
        // other package falls to the two-column grid.
        when (context.packageName) {
            "com.selvovel.nuanxin" -> {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // A null age is shown as "18", not as unknown.
                    RenderGridItem(R.mipmap.ic_user_info_age, "年龄", user.age ?: "18")
                    RenderGridItem(
                        R.mipmap.ic_user_info_gender,
                        "性别",
                        user.gender_text ?: "未知"
                    )
                    // A null height shows as "0cm". Otherwise it is rounded to the nearest whole
                    // number, so 172.6 becomes "173cm". roundToInt throws on NaN.
                    RenderGridItem(
                        R.mipmap.ic_user_info_height,
                        "身高",
                        "${(user.shengao ?: 0f).roundToInt()}cm"
                    )
                    RenderGridItem(
                        R.mipmap.ic_user_info_weight,
                        "体重",
                        "${(user.tizhong ?: 0f).roundToInt()}Kg"
                    )
                    RenderGridItem(
                        R.mipmap.ic_user_info_income,
                        "年收入",
                        user.nianshouru ?: "未知"
                    )
                    // The location row appears only when gender is exactly 0. Any other value, or
                    // null, hides it.
                    if (user.gender == 0)
                        RenderGridItem(
                            R.mipmap.ic_user_info_location,
                            "所在地",
                            user.suozaidi_city ?: "未知"
                        )
                    // Only the value 1 reads as "是". Null or any other number reads as "否".
                    RenderGridItem(
                        R.mipmap.ic_user_info_has_house,
                        "是否购房",
                        if (user.is_goufang == 1) "是" else "否"
                    )
                    RenderGridItem(
                        R.mipmap.ic_user_info_has_car,
                        "是否购车",
                        if (user.is_gouche == 1) "是" else "否"
                    )

                    RenderGridItem(
                        R.mipmap.ic_user_info_emotion,
                        "情感 ",
                        user.qinggan ?: "保密"
                    )
                }
            }

            else -> {
                // Items fill the two columns row by row in call order, so which rows sit side by
                // side depends on the packages filtered out above.
                TheStaticVerticalGrid(
                    modifier = Modifier.fillMaxWidth(),
                    columns = 2,
                    horizontalSpacing = 4.dp
                ) {
                    RenderGridItem(R.mipmap.ic_user_info_age, "年龄", user.age ?: "18")
                    RenderGridItem(
                        R.mipmap.ic_user_info_gender,
                        "性别",
                        user.gender_text ?: "未知"
                    )
                    RenderGridItem(
                        R.mipmap.ic_user_info_height,
                        "身高",
                        "${(user.shengao ?: 0f).roundToInt()}cm"
                    )
                    RenderGridItem(
                        R.mipmap.ic_user_info_weight,
                        "体重",
                        "${(user.tizhong ?: 0f).roundToInt()}Kg"
                    )
                    // This when has no else branch, so packages not listed here get no location
                    // row at all. "app.chat.by0311" and "app.chat.v3" always show it.
                    // "com.selvovel.app326" shows it only when gender is 0.
                    when (context.packageName) {
                        "app.chat.by0311",
                        "app.chat.v3",
                        -> RenderGridItem(
                            R.mipmap.ic_user_info_location,
                            "所在地",
                            user.suozaidi_city ?: "未知"
                        )

                        "com.selvovel.app326" -> if (user.gender == 0)
                            RenderGridItem(
                                R.mipmap.ic_user_info_location,
                                "所在地",
                                user.suozaidi_city ?: "未知"
                            )

                        "com.selvovel.nuanxin" -> {
                            RenderGridItem(
                                R.mipmap.ic_user_info_income,
                                "年收入",
                                user.nianshouru ?: "未知"
                            )
                            if (user.gender == 0)
                                RenderGridItem(
                                    R.mipmap.ic_user_info_location,
                                    "所在地",
                                    user.suozaidi_city ?: "未知"
                                )
                        }
                    }

                    RenderGridItem(R.mipmap.ic_user_info_job, "职业", user.zhiye ?: "无业")
                    // 不需要购车购房
                    when (context.packageName) {
                        "app.chat.v3",
                        "app.chat.by0311",
                            -> {
                        }

                        else -> {

                            // Reached by every package except the two listed above, including ones
                            // not named anywhere in this function.
                            RenderGridItem(
                                R.mipmap.ic_user_info_has_house,
                                "是否购房",
                                if (user.is_goufang == 1) "是" else "否"
                            )
                            RenderGridItem(
                                R.mipmap.ic_user_info_has_car,
                                "是否购车",
                                if (user.is_gouche == 1) "是" else "否"
                            )
                        }
                    }
                    RenderGridItem(
                        R.mipmap.ic_user_info_emotion,
                        "情感 ",
                        user.qinggan ?: "保密"
                    )
                }
            }
        }


    }

}
