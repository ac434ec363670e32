/*
 * Defines three fixed menus of profile entries. Each entry is an icon resource, a label and a
 * click action that receives a context. Most actions open WebActivity with an H5 page URL and a
 * page title, and the rest forward to a native activity such as the dynamics, beauty or settings
 * screen. Each list is built through a lazy delegate, so its items are created on the first read
 * and the same list is returned afterwards.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.web.WebActivity

/**
 * Holds seven entries. Kotlin's default lazy mode synchronizes the first initialization, so
 * concurrent first reads still share a single list.
 */
val functions : List<FunctionItem> by lazy {
    // The page title passed to WebActivity need not match the label: the 我的认证 entry shows that
    // label but opens the auth page titled 实名认证.
    listOf(
        FunctionItem(
            R.mipmap.profile_function_3, "我的等级", { context ->
                WebActivity.start(
                    context,
                    "https://h5.example/h5/#/pages/grade/grade",
                    "我的等级"
                )
            }),
        FunctionItem(
            R.mipmap.profile_function_4, "我的认证", { context ->
                WebActivity.start(
                    context,
                    "https://h5.example/h5/#/pages/auth/auth",
                    "实名认证"
                )
            }),
        FunctionItem(
            R.mipmap.profile_function_10, "通话记录", { context ->
                WebActivity.start(
                    context,
                    "https://h5.example/h5/#/pages/callrecord/callrecord",
                    "通话记录"
                )
            }),
        FunctionItem(
            R.mipmap.profile_function_5, "我的动态", { MyDynamicsActivity.forward(it) }),
        FunctionItem(
            R.mipmap.profile_function_6, "美颜设置", { BeautySettingsActivity.forward(it) }),
        FunctionItem(
            R.mipmap.profile_function_7, "反馈意见", { context ->
                WebActivity.start(
                    context,
                    "https://h5.example/h5/#/pages/facebook/facebook",
                    "反馈意见"
                )
            }),
        FunctionItem(
            R.mipmap.profile_function_8, "帮助中心", { context ->
                WebActivity.start(
                    context,
                    "https://h5.example/h5/#/pages/helpcenter/helpcenter",
                    "帮助中心"
                )
            }),
    )
}

/**
 * Holds eight entries, and several of its icons, URLs and titles also appear in the other two
 * lists, so changing one of those pages means editing every list that contains it.
 */
val functionsOfSelvinor : List<FunctionItem> by lazy {
    // The 在线客服 entry passes only an icon and a label, so its action is whatever default the
    // FunctionItem constructor supplies for the third parameter.
    listOf(
        FunctionItem(R.mipmap.selvinor_ic_invite, "邀请有礼", { context ->
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/invite/invite",
                "邀请有礼"
            )
        }),
        FunctionItem(R.mipmap.profile_function_4, "实名认证", { context ->
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/auth/auth",
                "实名认证"
            )
        }),
        FunctionItem(R.mipmap.profile_function_7, "反馈意见", { context ->
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/facebook/facebook",
                "反馈意见"
            )
        }),
        FunctionItem(R.mipmap.profile_function_8, "在线客服"),
        FunctionItem(R.mipmap.selvinor_ic_settings, "设置", {

            // The implicit parameter is the context supplied by whoever invokes the action, and it
            // is passed straight to SettingsActivity.forward.
            SettingsActivity.forward(it)
        }),
        FunctionItem(R.mipmap.profile_function_9, "礼物墙", { context ->
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/giftwall/giftwall",
                "礼物墙"
            )
        }),
        FunctionItem(
            R.mipmap.profile_function_5,
            "我的动态",
            { MyDynamicsActivity.forward(it) },
        ),
        FunctionItem(R.mipmap.profile_function_10, "通话记录", { context ->
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/callrecord/callrecord",
                "通话记录"
            )
        }),
    )
}

/**
 * Holds seven entries: the first two open pages under the daili path, and the other five repeat
 * the call record, dynamics, beauty, feedback and help entries of functions with the same icons.
 */
val functionsOfLiaoxin : List<FunctionItem> by lazy {
    // Every action in this list takes the context and either opens WebActivity with a URL and
    // title or forwards to a native activity, so none relies on the constructor default.
    listOf(
        FunctionItem(R.mipmap.profile_function_13, "赚钱", { context ->
            WebActivity.start(context, "https://h5.example/h5/#/pages/daili/xinxi", "赚钱")
        }),
        FunctionItem(R.mipmap.profile_function_14, "代理入驻", { context ->
            WebActivity.start(context, "https://h5.example/h5/#/pages/daili/daili", "代理入驻")
        }),
        FunctionItem(R.mipmap.profile_function_10, "通话记录", { context ->
            WebActivity.start(context, "https://h5.example/h5/#/pages/callrecord/callrecord", "通话记录")
        }),
        FunctionItem(R.mipmap.profile_function_5, "我的动态", { MyDynamicsActivity.forward(it) }),
        FunctionItem(R.mipmap.profile_function_6, "美颜设置", { BeautySettingsActivity.forward(it) }),
        FunctionItem(R.mipmap.profile_function_7, "反馈意见", { context ->
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/facebook/facebook",
                "反馈意见"
            )
        }),
        FunctionItem(R.mipmap.profile_function_8, "帮助中心", { context ->
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/helpcenter/helpcenter",
                "帮助中心"
            )
        }),
    )
}
