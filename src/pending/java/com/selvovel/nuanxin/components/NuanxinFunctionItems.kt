/*
 * Lazily builds a shorter profile function list than functionsOfNorroren, with six entries and no
 * background conversation lookup. It omits the 我的道具, 通话记录 and 在线客服 items, while the remaining
 * icons, labels, routes and targets match that list one for one.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.web.WebActivity

/**
 * As with the other list, each read after the first returns the cached instance rather than new
 * items.
 */
internal val functionsOfNuanxin: List<FunctionItem> by lazy {
    listOf(
        FunctionItem(R.mipmap.profile_function_3, "我的等级") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/grade/grade",
                "我的等级"
            )
        },
        FunctionItem(R.mipmap.profile_function_4, "我的认证") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/auth/auth",
                "我的认证"
            )
        },
        FunctionItem(R.mipmap.profile_function_5, "我的动态") { MyDynamicsActivity.forward(it) },
        FunctionItem(R.mipmap.profile_function_6, "美颜设置") { BeautySettingsActivity.forward(it) },
        FunctionItem(R.mipmap.profile_function_7, "反馈意见") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/facebook/facebook",
                "反馈意见"
            )
        },
        FunctionItem(R.mipmap.profile_function_8, "帮助中心") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/helpcenter/helpcenter",
                "帮助中心"
            )
        }
    )
}
